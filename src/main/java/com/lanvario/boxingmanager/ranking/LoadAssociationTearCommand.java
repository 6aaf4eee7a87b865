/*
 * Looks up the association tier stored in a boxer's ranking record. One overload opens its own
 * transaction on the shared game database. The other runs on a database the caller supplies, so it
 * can join a transaction that is already open.
 */
package com.lanvario.boxingmanager.ranking;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerRanking;

public class LoadAssociationTearCommand {

    private Context context;

    public LoadAssociationTearCommand(Context context) {
        this.context = context;
    }

    /**
     * A FinderException from the lookup escapes before setTransactionSuccessful, so endTransaction
     * rolls the transaction back. The SQLException catch only rethrows.
     */
    public AssociationTear execute(BoxerId boxerId) throws FinderException, NoRunningGameException {

        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        AssociationTear tear;

        try {
            db.beginTransaction();

            tear = execute(boxerId, db);

            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            throw e;
        }
        finally {
            db.endTransaction();
        }

        return tear;
    }

    /**
     * Does no transaction handling; the caller owns db and its transaction.
     */
    public AssociationTear execute(BoxerId boxerId, SQLiteDatabase db) throws FinderException {

        BoxerRankingDao dao = new BoxerRankingDao(db);
        BoxerRanking boxerRanking = dao.findByBoxerId(boxerId);

        return boxerRanking.getAssociationTear();
    }
}
