/*
 * Reads the stored permissions for a list of boxer ids from the shared game database, running the
 * DAO query inside a transaction.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerPermissionDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPermissions;

import java.util.List;
import java.util.Map;

class FightVictoryCeremonyCommand {
    private Context context;

    FightVictoryCeremonyCommand(Context context) {
        this.context = context;
    }

    /**
     * The transaction is marked successful only after the DAO returns, and `endTransaction` runs
     * in `finally`. A SQLException therefore still closes the transaction before it reaches the
     * caller; FightVictoryCeremonyActivity catches any exception here and falls back to default
     * permissions.
     */
    Map<BoxerId, BoxerPermissions> getPermissions(List<BoxerId> boderIds)
            throws NoRunningGameException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(this.context);
        //open db
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<BoxerId, BoxerPermissions> permissions;
        try {
            //BEGIN TRANSACTION
            db.beginTransaction();
            //execute query
            BoxerPermissionDao dao = new BoxerPermissionDao(db);
            permissions = dao.findByBoxerIds(boderIds);
            //broadcast success (allows the commit)
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            //pass exception to above layers
            throw e;
        } finally {
            //end transaction in any case (commits only if marked successful)
            db.endTransaction();
        }
        return permissions;
    }
}
