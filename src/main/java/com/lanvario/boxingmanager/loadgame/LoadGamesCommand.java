/*
 * Reads every game description through GameDescDao inside one transaction on the shared helper's
 * writable database and returns them.
 */
package com.lanvario.boxingmanager.loadgame;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.GameDescDao;
import com.lanvario.boxingmanager.db.GuardDatabaseHelper;
import com.lanvario.boxingmanager.vos.GameDesc;

import java.util.ArrayList;

class LoadGamesCommand {

    private Context context;

    LoadGamesCommand(Context context) {
        this.context = context;
    }

    ArrayList<GameDesc> execute() throws SQLException {
        ArrayList<GameDesc> gameDescList;
        SQLiteOpenHelper dbHelper = GuardDatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            GameDescDao gameDescDao = new GameDescDao(db);
            gameDescList = gameDescDao.getAll();
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            // Runs on success and failure alike. It commits only if setTransactionSuccessful was
            // reached and otherwise rolls back, while the caught SQLException is rethrown
            // unchanged.
            db.endTransaction();
        }
        return gameDescList;
    }
}
