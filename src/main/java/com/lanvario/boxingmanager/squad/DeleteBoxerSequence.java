/*
 * Removes boxers from the database and turns each into a retired-boxer record, working on a
 * database whose transaction the caller owns. For a batch, the boxer table is read once up front
 * and the delete list is passed along, so a fight bulletin between two boxers of the same batch is
 * removed even after one of them is already gone. Each boxer's performance and ranking are read
 * before their rows are deleted, because the retired record is built from them; the boxer row
 * itself is deleted last.
 */
package com.lanvario.boxingmanager.squad;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanvario.boxingmanager.db.BoxerDao;
import com.lanvario.boxingmanager.db.BoxerPerformanceDao;
import com.lanvario.boxingmanager.db.BoxerPermissionDao;
import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.BoxerRetiredDao;
import com.lanvario.boxingmanager.db.BoxerSkillsDao;
import com.lanvario.boxingmanager.db.FightBulletinDao;
import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.TrainingPlanDao;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPerformance;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.BoxerRetired;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.List;

public class DeleteBoxerSequence {

    /**
     * Wraps the boxer in a one-element list and returns the single retired record; any other count
     * throws a RuntimeException.
     */
    public static BoxerRetired execute(Boxer toDelete, SQLiteDatabase db) {
        List<Boxer> tmp = new ArrayList<Boxer>();
        tmp.add(toDelete);
        List<BoxerRetired> retiredList = DeleteBoxerSequence.execute(tmp, db);

        if (retiredList.size() != 1) { //sanity check
            throw new RuntimeException("found more then 1 retired boxer record!");
        }
        return retiredList.get(0);
    }

    public static List<BoxerRetired> execute(List<Boxer> toDelete, SQLiteDatabase db) {
        // Read before any deletion, so boxers deleted earlier in the loop still count as existing
        // when later boxers are handled.
        List<Boxer> allBoxers = getAllBoxers(db);
        List<Boxer> toDeleteCopy = copy(toDelete);
        List<BoxerRetired> retiredBoxers = new ArrayList<BoxerRetired>();

        for (Boxer record : toDelete) {
            BoxerRetired retired = delete(record, toDeleteCopy, allBoxers, db);
            retiredBoxers.add(retired);
        }
        return retiredBoxers;
    }

    private static BoxerRetired delete(Boxer boxerToDelete, List<Boxer> deleteBoxers, List<Boxer> allBoxers, SQLiteDatabase db) {
        BoxerPerformanceDao bpd = new BoxerPerformanceDao(db);
        // Both are fetched while their rows still exist, because createBoxerRetired uses them
        // after the deletes below.
        BoxerPerformance boxerPerformance = bpd.findByBoxerId(boxerToDelete.getId());
        BoxerRankingDao brd = new BoxerRankingDao(db);
        BoxerRanking boxerRanking = getBoxerRanking(boxerToDelete.getId(), brd);

        deleteFightBulletins(boxerToDelete, deleteBoxers, allBoxers, db);

        bpd.delete(boxerToDelete.getId());
        brd.delete(boxerToDelete.getId());
        new FightScheduleDao(db).deleteByBoxerId(boxerToDelete.getId());
        new BoxerSkillsDao(db).delete(boxerToDelete.getId());
        new BoxerPermissionDao(db).delete(boxerToDelete.getId());

        // Training plans are removed only for boxers of MY_COMPANY, which matches where
        // CreateBoxerSequence creates them.
        if (Constants.MY_COMPANY.equals(boxerToDelete.getCompany())) {
            new TrainingPlanDao(db).delete(boxerToDelete.getId());
        }

        // Built before the boxer row is deleted, and returned even if storing it failed.
        BoxerRetired retired = createBoxerRetired(boxerToDelete, boxerPerformance, boxerRanking, db);
        new BoxerDao(db).delete(boxerToDelete.getId());
        return retired;
    }

    /**
     * When the lookup throws FinderException, a default ranking is built instead, so a boxer
     * without a ranking can still be retired.
     */
    private static BoxerRanking getBoxerRanking(BoxerId boxerId, BoxerRankingDao dao) {
        BoxerRanking ranking;
        try {
            ranking = dao.findByBoxerId(boxerId);
        } catch (FinderException e) {
            ranking = new BoxerRanking(AssociationTear.COUNTRY, 100, false, WeightCategory.LIGHTWEIGHT, boxerId, 0f);
        }
        return ranking;
    }

    private static BoxerRetired createBoxerRetired(Boxer boxer, BoxerPerformance performance, BoxerRanking ranking, SQLiteDatabase db) {
        BoxerRetired retired = BoxerRetired.fromBoxer(boxer, ranking, performance);
        // A failure to store the retired record is only logged, so it does not abort the rest of
        // the deletion.
        try {
            new BoxerRetiredDao(db).create(retired);
        } catch (Exception e) {
            Log.e(DeleteBoxerSequence.class.getName(), "failed to save retired boxer!", e);
        }
        return retired;
    }

    private static void deleteFightBulletins(Boxer boxerToDelete, List<Boxer> deleteBoxers, List<Boxer> allBoxers, SQLiteDatabase db) {
        FightBulletinDao dao = new FightBulletinDao(db);
        List<FightBulletin> bulletins = new FightBulletinDao(db).findByBoxerId(boxerToDelete.getId(), -1);

        List<FightBulletin> scheduledToDelete = new ArrayList<>();

        for (FightBulletin bulletin : bulletins) {
            if (shouldBeDeleted(bulletin, boxerToDelete, deleteBoxers, allBoxers)) {
                scheduledToDelete.add(bulletin);
            }
        }
        dao.delete(scheduledToDelete);
    }

    /**
     * Decides from the bulletin's opposite boxer. With no opposite the bulletin is kept. It is
     * deleted when the opposite was not in the boxer table at the start, or when the opposite is
     * also in this batch. Example: deleting boxers 3 and 7 together removes their shared bulletin,
     * while a bulletin of 3 against a remaining boxer 8 stays. Membership is tested with
     * List.contains and so depends on Boxer's equals.
     */
    private static boolean shouldBeDeleted(FightBulletin bulletin, Boxer toDelete, List<Boxer> deleteBoxers, List<Boxer> allBoxers) {
        Boxer opposite = bulletin.getOpposite(toDelete);
        boolean delete = false;

        if (opposite != null) {
            if (!allBoxers.contains(opposite)) {
                delete = true;
            } else if (deleteBoxers.contains(opposite)) {
                delete = true;
            }
        }
        return delete;
    }

    private static List<Boxer> getAllBoxers(SQLiteDatabase db) {
        BoxerDao dao = new BoxerDao(db);
        return dao.findAll();
    }

    private static List<Boxer> copy(List<Boxer> in) {
        List<Boxer> out = new ArrayList<Boxer>();
        out.addAll(in);
        return out;
    }
}
