/*
 * Reads the fight schedule for a fight id from the game database inside a transaction and returns
 * it.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.FightId;
import com.lanvario.boxingmanager.vos.FightSchedule;

/**
 * Reads a {@link FightSchedule} belonging to a given {@link FightId} from the database.
 */
class LoadFightScheduleCommand {

    private Context context;

    LoadFightScheduleCommand(Context context) {
        this.context = context;
    }

    /**
     * The transaction is marked successful only after findByFightId returns, so the endTransaction
     * call in finally commits on success and rolls back when an exception is thrown. SQLException
     * is rethrown as it is, and FinderException or NoRunningGameException go to the caller.
     */
    FightSchedule execute(FightId fightId) throws FinderException, NoRunningGameException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            db.beginTransaction();
            FightScheduleDao fightScheduleDao = new FightScheduleDao(db);
            FightSchedule fightSchedule = fightScheduleDao.findByFightId(fightId);
            db.setTransactionSuccessful();
            return  fightSchedule;
        } catch(SQLException exc) {
            throw exc;
        } finally {
            db.endTransaction();
        }
    }

}
