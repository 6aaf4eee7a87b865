/*
 * Reads each company boxer together with its training plan from the game database and returns view
 * records ordered by boxer id; a second entry point loads my company's boxers for pool training.
 * execute(company) opens its own transaction, while execute(company, db) runs inside whatever
 * transaction the caller holds, which lets TrainingEvaluatorCommand reuse it. Boxers without a
 * stored plan are dropped from the result.
 */
package com.lanvario.boxingmanager.training;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.db.TrainingPlanDao;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.Company;
import com.lanvario.boxingmanager.vos.TrainingPlan;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class LoadTrainingPlanCommand {

    private Context context;

    LoadTrainingPlanCommand(Context context) {
        this.context = context;
    }

    List<TrainingPlanViewData> execute(Company company) throws NoRunningGameException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        List<TrainingPlanViewData> result;

        try {
            // If the query throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the transaction back before the exception is rethrown.
            db.beginTransaction();
            result = execute(company, db);
            db.setTransactionSuccessful();

        } catch (SQLException e) {
            throw e;

        } finally {
            db.endTransaction();
        }

        return result;
    }

    List<TrainingPlanViewData> execute(Company company, SQLiteDatabase db) {
        List<TrainingPlanViewData> result = new ArrayList<TrainingPlanViewData>();
        Map<BoxerId, BoxerExt> boxerMap = new BoxerDao(db).findBoxerExtByCompany(company, true);
        // Plans are looked up only for the boxer ids just loaded, so both maps are keyed by the
        // same ids.
        Map<BoxerId, TrainingPlan> trainingMap = new TrainingPlanDao(db).findByBoxerIds(boxerMap.keySet());

        // Iterating through the sorted set fixes the output order to ascending boxer id rather
        // than the map's order.
        Set<BoxerExt> boxers = toSet(boxerMap);

        for (BoxerExt boxer : boxers) {
            TrainingPlan training = trainingMap.get(boxer.getBoxer().getId());

            if (training != null) {
                result.add(new TrainingPlanViewData(boxer, training));
            }
        }

        return result;
    }

    Map<BoxerId, BoxerExt> loadPoolBoxer() throws NoRunningGameException {
        Company myCompany = Constants.MY_COMPANY;
        Map<BoxerId, BoxerExt> boxerMap;

        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            // Same company lookup as in execute, but with the flag false instead of true.
            boxerMap = new BoxerDao(db).findBoxerExtByCompany(myCompany, false);
            db.setTransactionSuccessful();

        } catch (SQLException e) {
            throw e;

        } finally {
            db.endTransaction();
        }

        return boxerMap;
    }

    private Set<BoxerExt> toSet(Map<BoxerId, BoxerExt> map) {
        Set<BoxerExt> result = new TreeSet<BoxerExt>(new Comparator<BoxerExt>() {
            @Override
            public int compare(BoxerExt b1, BoxerExt b2) {
                // Orders by the difference of the two ids; two boxers with equal ids compare as 0,
                // so the TreeSet keeps only the first one added.
                return (int) (b1.getBoxer().getId().longValue() - b2.getBoxer().getId().longValue());
            }
        });
        result.addAll(map.values());
        return result;
    }

}
