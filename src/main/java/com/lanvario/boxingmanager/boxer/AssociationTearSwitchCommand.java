/*
 * Moves a boxer's ranking record from one association tier to another within one weight category.
 * The boxer's scheduled fight, if any, is deleted. The record is then removed from the old tier's
 * list, and the rest of that list is redistributed by points and rewritten. Finally, the record
 * gets fresh entry points for the new tier and is inserted into that tier's list, which is
 * redistributed and rewritten too. The four-argument execute expects the caller to own the
 * transaction; the three-argument one opens its own.
 */
package com.lanvario.boxingmanager.boxer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.ranking.BoxerRankingDistributor;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.FightSchedule;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AssociationTearSwitchCommand {

    private Context context;


    public AssociationTearSwitchCommand(Context context) {
        this.context = context;
    }

    /**
     * Runs the whole switch in one transaction on the writable game database.
     */
    public BoxerRanking execute(Boxer boxer, AssociationTear originalTear, AssociationTear targetTear) throws FinderException, NoRunningGameException {

        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        BoxerRanking record;
        try {
            db.beginTransaction();

            record = execute(boxer, originalTear, targetTear, db);

            db.setTransactionSuccessful();
        } finally {
            // If any step throws, setTransactionSuccessful is skipped, so ending the transaction
            // rolls back the schedule deletion and both rewrites.
            db.endTransaction();
        }

        return record;
    }

    /**
     * The old list is handled first because that call returns the record that is then retargeted;
     * it throws FinderException if the boxer has no ranking in originalTear.
     */
    public BoxerRanking execute(Boxer boxer, AssociationTear originalTear, AssociationTear targetTear, SQLiteDatabase db) throws FinderException {

        BoxerRankingDao dao = new BoxerRankingDao(db);

        BoxerRanking record = handleOldRankingList(boxer, originalTear, dao, db);

        // The moved boxer never keeps a champion flag in the new tier.
        record.setAssociationTear(targetTear);
        record.setChampion(false);
        record.setPoints(getNewEntryPoints(targetTear));
        handleNewRankingList(boxer, record, targetTear, dao);

        return record;

    }


    private void handleNewRankingList(Boxer boxer, BoxerRanking newEntry, AssociationTear tear, BoxerRankingDao dao) {
        List<BoxerRanking> rankingList = dao.findByWeightCategory(tear, boxer.getWeightCategory());

        // The record joins the target list before redistribution, so its position comes from its
        // new points.
        rankingList.add(newEntry);
        Set<BoxerRanking> updated = new BoxerRankingDistributor(rankingList, BoxerRankingDistributor.COMPARE_BY_POINTS).getRanking(boxer.getWeightCategory());

        // For each tier and category, the flush runs before create, so the redistributed set is
        // written after it.
        dao.flush(tear, boxer.getWeightCategory());
        dao.create(updated);
    }

    private BoxerRanking handleOldRankingList(Boxer boxer, AssociationTear tear, BoxerRankingDao dao, SQLiteDatabase db) throws FinderException {

        // A boxer without a scheduled fight makes the finder throw; that FinderException is
        // swallowed so the switch continues.
        try {
            FightScheduleDao fsDao = new FightScheduleDao(db);
            FightSchedule schedule = fsDao.findByBoxerId(boxer.getId());
            fsDao.delete(schedule);
        } catch (FinderException ex) { }

        List<BoxerRanking> rankings = dao.findByWeightCategory(tear, boxer.getWeightCategory());

        BoxerRanking result = null;

        Iterator<BoxerRanking> iter = rankings.iterator();
        while (iter.hasNext()) {
            BoxerRanking rec = iter.next();

            // Only the first record with a matching boxer id is removed and returned.
            if (boxer.getId().equals(rec.getBoxerId())) {
                iter.remove();
                result = rec;
                break;
            }
        }

        // The old tier is rewritten only when the boxer was found, so a failed lookup leaves that
        // list untouched.
        if (result == null) {
            throw new FinderException("failed to load ranking for boxer!");
        } else {
            Set<BoxerRanking> updated = new BoxerRankingDistributor(rankings, BoxerRankingDistributor.COMPARE_BY_POINTS).getRanking(boxer.getWeightCategory());

            dao.flush(tear, boxer.getWeightCategory());
            dao.create(updated);
        }

        return result;
    }

    public static float getNewEntryPoints(AssociationTear targetTear) {
        // random lies in [0, 10), so WORLD entries get 600 to just under 610, CONTINENTAL 300 to
        // under 310, and any other tier 100 to under 110; for example, random 4.2 on WORLD gives
        // 604.2.
        float random = (float)(Math.random() * 10);

        if (AssociationTear.WORLD.equals(targetTear)) {
            return 600f + random;
        } else if (AssociationTear.CONTINENTAL.equals(targetTear)) {
            return 300f + random;
        } else {
            return 100f + random;
        }
    }


}
