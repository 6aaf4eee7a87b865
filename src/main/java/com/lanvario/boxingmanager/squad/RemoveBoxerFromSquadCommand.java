/*
 * Removes a boxer from the squad by running DeleteBoxerSequence and then RankingListRecalc inside
 * one database transaction, so the deletion and the ranking recalculation are committed together
 * or not at all, and returns the BoxerRetired value produced by the delete sequence.
 */
package com.lanvario.boxingmanager.squad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.poolboxer.RankingListRecalc;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerRetired;

class RemoveBoxerFromSquadCommand {
    private Context context;

    RemoveBoxerFromSquadCommand(Context context) {
        this.context = context;
    }

    BoxerRetired execute(Boxer toDelete) throws NoRunningGameException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        BoxerRetired retiredBoxer;

        try {
            db.beginTransaction();

            retiredBoxer = DeleteBoxerSequence.execute(toDelete, db);

            RankingListRecalc.execute(db);

            // Reached only if both steps returned without throwing; if either throws,
            // endTransaction in the finally block rolls back everything done so far.
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        return retiredBoxer;
    }
}
