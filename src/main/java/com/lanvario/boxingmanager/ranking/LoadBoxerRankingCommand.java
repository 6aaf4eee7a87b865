/*
 * Reads boxer ranking records from the game database, either one boxer's record or all records.
 * The single-record lookup has two overloads: one wraps the read in its own transaction and the
 * other uses the caller's database and transaction. Loading all records always opens its own
 * transaction.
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
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerRanking;

import java.util.List;

public class LoadBoxerRankingCommand {

    private Context context;

    public LoadBoxerRankingCommand(Context context) {
        this.context = context;
    }

    /**
     * Delegates to the db overload inside a transaction. A FinderException or SQLException skips
     * setTransactionSuccessful, so endTransaction rolls back and the exception reaches the caller.
     */
    public BoxerRanking execute(BoxerId boxerId) throws FinderException, NoRunningGameException {

        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        BoxerRanking result;

        try {
            db.beginTransaction();
            result = execute(boxerId, db);
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            throw e;
        }
        finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * No transaction handling here, so it can be called while the caller already holds a
     * transaction.
     */
    public BoxerRanking execute(BoxerId boxerId, SQLiteDatabase db) throws FinderException {
        BoxerRankingDao dao = new BoxerRankingDao(db);
        return dao.findByBoxerId(boxerId);
    }

    /**
     * Returns the list the DAO's findAll yields, read inside a transaction of its own.
     */
    public List<BoxerRanking> execute() throws NoRunningGameException {

        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        List<BoxerRanking> records;

        try {
            db.beginTransaction();

            BoxerRankingDao dao = new BoxerRankingDao(db);
            records = dao.findAll();

            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            throw e;
        }
        finally {
            db.endTransaction();
        }

        return records;
    }
}
