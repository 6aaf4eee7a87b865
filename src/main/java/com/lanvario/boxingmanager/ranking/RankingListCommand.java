/*
 * Reads the extended rankings of one tier and weight class from the game database inside a
 * transaction and returns them as a list. The database comes from the shared GameDatabaseHelper
 * instance for the given context, and BoxerRankingDao runs the query.
 */
package com.lanvario.boxingmanager.ranking;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.BoxerRankingExt;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class RankingListCommand {

    private Context context;

    RankingListCommand(final Context context) {
        this.context = context;
    }

    List<BoxerRankingExt> getBoxerRankings(final AssociationTear tier, final WeightCategory weightCategory)
            throws NoRunningGameException, SQLException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            BoxerRankingDao boxerRankingDao = new BoxerRankingDao(db);
            Set<BoxerRankingExt> result = boxerRankingDao.findAllExtended(tier, weightCategory);
            // Marked successful only after the DAO returns; if the DAO throws, endTransaction in
            // the finally block rolls the transaction back.
            db.setTransactionSuccessful();
            return toList(result);
        } catch (SQLException e) {
            throw e;
        } finally {
            // Runs on every path, including the early return in the try, so the transaction is
            // always ended.
            db.endTransaction();
        }
    }

    /**
     * Copies the set in its own iteration order, so the row order depends on the set type the DAO
     * returns.
     */
    private List<BoxerRankingExt> toList(final Set<BoxerRankingExt> in) {
        List<BoxerRankingExt> out = new ArrayList<BoxerRankingExt>();
        for (BoxerRankingExt record : in) {
            out.add(record);
        }
        return out;
    }
}
