/*
 * Reads the stored fight bulletin for a fight id from the game database inside a transaction.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.FightBulletinDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.FightId;

/**
 * Is responsible to get an existing fight bulletin from the database.
 */
public class LoadFightBulletinCommand {

    private Context context;

    LoadFightBulletinCommand(Context context) {
        this.context = context;
    }

    /**
     * Does the read inside a transaction on the writable database. setTransactionSuccessful runs
     * only if findByFightId returns, so endTransaction in finally commits on success and rolls
     * back when any exception leaves the block. SQLException is rethrown unchanged, and the
     * declared exceptions pass through to the caller.
     */
    FightBulletin execute(FightId fightId) throws FinderException, NoRunningGameException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            db.beginTransaction();
            FightBulletinDao fightBulletinDao = new FightBulletinDao(db);
            FightBulletin fightBulletin = fightBulletinDao.findByFightId(fightId);
            db.setTransactionSuccessful();
            return  fightBulletin;
        } catch(SQLException exc) {
            throw exc;
        } finally {
            db.endTransaction();
        }
    }

}
