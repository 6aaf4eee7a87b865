/*
 * Gathers everything the fight-history screen needs for one boxer inside one database transaction.
 * The boxer's bulletins, performance and ranking are loaded first, and their finder failures
 * propagate to the caller. A scheduled fight and its opponent's details are loaded afterwards when
 * they exist. If that part fails, the remaining Data fields stay null.
 */
package com.lanvario.boxingmanager.boxer;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerDao;
import com.lanvario.boxingmanager.db.BoxerPerformanceDao;
import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.FightBulletinDao;
import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPerformance;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.BoxerRankingPerformance;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.FightSchedule;

import java.util.List;

class BoxerFightHistoryCommand {

    private Context context;


    BoxerFightHistoryCommand(Context context) {
        this.context = context;
    }


    /**
     * A FinderException from the bulletin, performance or ranking lookup leaves the method before
     * setTransactionSuccessful, so endTransaction rolls back.
     */
    Data execute(BoxerId boxerId) throws FinderException, NoRunningGameException {
        Data result = new Data();

        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            db.beginTransaction();

            BoxerRankingDao rDao = new BoxerRankingDao(db);
            BoxerPerformanceDao pDao = new BoxerPerformanceDao(db);

            // -1 is passed as the second argument of the bulletin finder.
            result.fightBulletins = new FightBulletinDao(db).findByBoxerId(boxerId, -1);
            result.performance = pDao.findByBoxerId(boxerId);
            result.ranking = rDao.findByBoxerId(boxerId);

            // Data fills in order here, so if the schedule is found but an opponent lookup throws,
            // fightSchedule is set while the opponent fields remain null.
            try {
                result.fightSchedule = new FightScheduleDao(db).findByBoxerId(boxerId);

                BoxerId opponentId = result.fightSchedule.getOpponent(boxerId);
                result.scheduledFightOpponent = new BoxerDao(db).findById(opponentId);
                // The opponent's ranking and performance are combined into one object for the
                // next-fight view.
                result.scheduledFightOpponentPerformance = new BoxerRankingPerformance(rDao.findByBoxerId(opponentId), pDao.findByBoxerId(opponentId));
            } catch (FinderException ex) { /* ignore when no scheduling exists */ }

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            // Runs on every exit, success or exception, so the transaction is always closed.
            db.endTransaction();
        }

        return result;
    }





    /**
     * Plain holder for the command's results; the three schedule-related fields are null when the
     * boxer has no scheduled fight.
     */
    class Data {

        List<FightBulletin> fightBulletins;
        BoxerPerformance performance;
        BoxerRanking ranking;
        FightSchedule fightSchedule;
        BoxerExt scheduledFightOpponent;
        BoxerRankingPerformance scheduledFightOpponentPerformance;

    }

}
