/*
 * Handles the database side of training evaluation: loading my boxers' training data and writing
 * back the results. loadTrainingPlanExecData runs LoadTrainingPlanCommand's query inside its own
 * transaction and turns the view records into engine input. execUpdates saves all collected skills
 * and deletes the finished schedule in one transaction.
 */
package com.lanvario.boxingmanager.training;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerSkillsDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.db.TaskScheduleDao;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.Company;
import com.lanvario.boxingmanager.vos.TrainingPlan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TrainingEvaluatorCommand {

    private Context context;

    TrainingEvaluatorCommand(Context context) {
        this.context = context;
    }

    List<TrainingPlanExecData> loadTrainingPlanExecData(Company company) throws NoRunningGameException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            db.beginTransaction();
            // The overload taking db joins this transaction instead of opening another one.
            List<TrainingPlanViewData> trainingList = new LoadTrainingPlanCommand(context).execute(company, db);
            Map<BoxerId, TrainingPlanViewData> trainingMap = trainingPlanToMap(trainingList);

            db.setTransactionSuccessful();
            // merge works only in memory, so returning inside try still lets finally end the
            // transaction, which commits because it was marked successful.
            return merge(trainingMap);

        } catch (SQLException e) {
            throw e;

        } finally {
            db.endTransaction();
        }

    }

    /**
     * The result follows the HashMap's key order, not the id order produced by the loader; records
     * missing the boxer, skills or plan are skipped.
     */
    private List<TrainingPlanExecData> merge(Map<BoxerId, TrainingPlanViewData> trainingMap) {
        List<TrainingPlanExecData> result = new ArrayList<TrainingPlanExecData>();

        for (BoxerId boxerId : trainingMap.keySet()) {
            TrainingPlanViewData viewData = trainingMap.get(boxerId);

            TrainingPlan trainingPlan = viewData.getTrainingPlan();
            BoxerExt boxerExt = viewData.getBoxer();
            Boxer boxer = boxerExt.getBoxer();
            BoxerSkills skills = boxerExt.getSkills();

            if ((boxer != null) && (skills != null) && (trainingPlan != null)) {
                result.add(new TrainingPlanExecData(boxer, skills, trainingPlan));
            }
        }

        return result;
    }

    private Map<BoxerId, TrainingPlanViewData> trainingPlanToMap(List<TrainingPlanViewData> list) {
        Map<BoxerId, TrainingPlanViewData> map = new HashMap<BoxerId, TrainingPlanViewData>();

        for (TrainingPlanViewData record : list) {
            // A later record with the same boxer id replaces an earlier one.
            map.put(record.getBoxerId(), record);
        }

        return map;
    }

    void execUpdates(TrainingUpdateContainer cont) throws NoRunningGameException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            db.beginTransaction();
            // The skills update and the schedule deletion share one transaction: if either throws,
            // neither is kept and the schedule remains for another run.
            new BoxerSkillsDao(db).update(cont.getSkills());
            new TaskScheduleDao(db).delete(cont.getTrainingSchedule());

            db.setTransactionSuccessful();

        } catch (SQLException e) {
            throw e;

        } finally {
            db.endTransaction();
        }
    }
}
