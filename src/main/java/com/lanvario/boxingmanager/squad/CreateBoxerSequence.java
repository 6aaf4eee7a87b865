/*
 * Writes a new boxer and its dependent rows to a given database and leaves transaction handling to
 * the caller. The boxer row is inserted first because the id it receives is then copied onto the
 * performance and skills records before they are stored. A training plan is created only for
 * boxers of MY_COMPANY.
 */
package com.lanvario.boxingmanager.squad;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanvario.boxingmanager.db.BoxerDao;
import com.lanvario.boxingmanager.db.BoxerPerformanceDao;
import com.lanvario.boxingmanager.db.BoxerSkillsDao;
import com.lanvario.boxingmanager.db.TrainingPlanDao;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.util.LogLevel;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerPerformance;
import com.lanvario.boxingmanager.vos.BoxerSkills;

public class CreateBoxerSequence {

    public static Boxer execute(BoxerExt boxerExt, BoxerPerformance performance, SQLiteDatabase db) {
        Boxer boxer = new BoxerDao(db).create(boxerExt.getBoxer());

        // The performance takes the id returned by the insert, which replaces the id it was built
        // with.
        performance.setBoxerId(boxer.getId());
        new BoxerPerformanceDao(db).create(performance);
        if (Constants.MY_COMPANY.equals(boxer.getCompany())) {
            new TrainingPlanDao(db).create(boxer.getId());
        }

        BoxerSkills skills = boxerExt.getSkills();
        skills.setId(boxer.getId());
        new BoxerSkillsDao(db).create(skills);

        if (LogLevel.DEBUG) {
            Log.d(CreateBoxerSequence.class.getName(), "created boxer #" + boxer.getId().longValue() + " " + boxer.getName());
        }
        return boxer;
    }

    public static Boxer execute(BoxerExt boxerExt, SQLiteDatabase db) {
        // The initial performance is built from the id of the boxer before it is saved; the other
        // execute overwrites that id after the insert.
        BoxerPerformance performance = BoxerPerformance.createInitialBoxerPerformance(boxerExt.getBoxer().getId());
        return execute(boxerExt, performance, db);
    }
}
