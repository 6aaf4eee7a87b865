/*
 * Writes one game description back through GameDescDao inside a single transaction on the shared
 * helper's writable database.
 */
package com.lanvario.boxingmanager.loadgame;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.GameDescDao;
import com.lanvario.boxingmanager.db.GuardDatabaseHelper;
import com.lanvario.boxingmanager.vos.GameDesc;

class UpdateGameDescCommand {

    private Context context;

    UpdateGameDescCommand(Context context) {
        this.context = context;
    }

    void execute(GameDesc gameDesc) throws SQLException {
        SQLiteOpenHelper dbHelper = GuardDatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            GameDescDao gameDescDao = new GameDescDao(db);
            gameDescDao.update(gameDesc);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            // Commits only when setTransactionSuccessful was reached. If update throws, the
            // transaction is rolled back and the SQLException propagates to UpdateGameDescTask.
            db.endTransaction();
        }
    }
}
