/*
 * Turns an amateur into a boxer in one database step: it creates the boxer with its related rows,
 * adds it to the ranking list and deletes the amateur. The two-argument execute wraps the
 * three-argument one in its own transaction, while the three-argument one runs inside whatever
 * transaction the caller holds on the given database.
 */
package com.lanvario.boxingmanager.squad;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.AmateurDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.CreateException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.Amateur;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;

public class CreateBoxerCommand {

    private Context context;

    public CreateBoxerCommand(Context context) {
        this.context = context;
    }

    Boxer execute(BoxerExt boxerBundle, Amateur amateur) throws CreateException, NoRunningGameException {
        SQLiteOpenHelper dbHelper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // An SQLException becomes a CreateException, and because setTransactionSuccessful is
            // then skipped, endTransaction rolls back every write, including a boxer already
            // inserted before a later step failed.
            db.beginTransaction();
            Boxer boxer = execute(boxerBundle, amateur, db);
            db.setTransactionSuccessful();
            return boxer;
        } catch (SQLException e) {
            throw new CreateException("failed to create boxer!", e);
        } finally {
            db.endTransaction();
        }
    }

    public Boxer execute(BoxerExt boxerBundle, Amateur amateur, SQLiteDatabase db) {
        Boxer boxer = CreateBoxerSequence.execute(boxerBundle, db);
        new AddBoxerToRankingListCommand().execute(boxer, db);
        new AmateurDao(db).delete(amateur);
        return boxer;
    }
}
