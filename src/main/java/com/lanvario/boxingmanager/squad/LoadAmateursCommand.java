package com.lanvario.boxingmanager.squad;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.AmateurDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.Amateur;

import java.util.List;

/**
 * Loads the amateurs from the database.
 */
public class LoadAmateursCommand {

    private Context context;

    /**
     * Creates the command with the given context. It is needed to get the database.
     *
     * @param context the context
     */
    public LoadAmateursCommand(Context context) {
        this.context = context;
    }

    /**
     * Executes the command and returns the loaded amateurs.
     *
     * @return the loaded amateurs
     * @throws NoRunningGameException when the database or no game is found
     * @throws SQLException           when an error happens on database level.
     */
    List<Amateur> execute() throws NoRunningGameException, SQLException {
        SQLiteOpenHelper dbHeleper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHeleper.getWritableDatabase();
        // Only returned on success. Every exception leaves the method before reaching the return.
        List<Amateur> result = null;
        try {
            db.beginTransaction();
            result = execute(db);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // Rethrown unchanged, and the finally block rolls the transaction back.
            throw e;
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Executes the command on the given database.
     *
     * @param db the database to read.
     * @return the amateurs
     */
    public List<Amateur> execute(SQLiteDatabase db) {
        return new AmateurDao(db).findAll();
    }
}
