/*
 * Reads the saved fight bulletins for a list of fight ids from the game database in one
 * transaction and wraps them in FightBulletins.
 */
package com.lanvario.boxingmanager.fightpool;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.FightBulletinDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.fight.FightBulletins;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.FightId;

import java.util.List;

class LoadFightBulletinsCommand {

    private Context context;

    LoadFightBulletinsCommand(Context context) {
        this.context = context;
    }

    FightBulletins execute(List<FightId> fightIds) throws NoRunningGameException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();

            FightBulletinDao dao = new FightBulletinDao(db);
            List<FightBulletin> bulletins = dao.findByFightIds(fightIds);

            // The transaction is marked successful only after the read completes; if the DAO
            // throws, endTransaction in the finally block rolls it back instead.
            db.setTransactionSuccessful();
            return new FightBulletins(bulletins);
        } catch (SQLException e) {
            // The SQLException is rethrown unchanged, so the caller sees the failure after the
            // transaction has been ended.
            throw e;
        } finally {
            db.endTransaction();
        }
    }
}
