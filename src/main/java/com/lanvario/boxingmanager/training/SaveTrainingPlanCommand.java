/*
 * Writes a changed training plan back to the game database inside a single transaction.
 */
package com.lanvario.boxingmanager.training;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.db.TrainingPlanDao;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.TrainingPlan;

class SaveTrainingPlanCommand {

    private Context context;

    SaveTrainingPlanCommand(Context context) {
        this.context = context;
    }

    void execute(TrainingPlan trainingPlan) throws NoRunningGameException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            db.beginTransaction();
            // An SQLException from the update skips setTransactionSuccessful, so endTransaction in
            // finally rolls the write back before the exception reaches the caller.
            new TrainingPlanDao(db).update(trainingPlan);
            db.setTransactionSuccessful();

        } catch (SQLException e) {
            throw e;

        } finally {
            db.endTransaction();
        }
    }
}
