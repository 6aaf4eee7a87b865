/*
 * Promotes boxers one association tier up inside one database transaction, first country to
 * continental and then continental to world, with each pass covering every weight category. In a
 * pass, the skill average of the target tier's ten lowest-ranked boxers sets the bar. Lower-tier
 * boxers at or above that bar are loaded, switched by AssociationTearSwitchCommand and passed to
 * PermissionDistributor.distributeBoxerItems for the new tier. Boxers of Constants.MY_COMPANY are
 * left out. The ranking sections are read once and are not reloaded between the two passes.
 */
package com.lanvario.boxingmanager.poolboxer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanvario.boxingmanager.boxer.AssociationTearSwitchCommand;
import com.lanvario.boxingmanager.db.BoxerDao;
import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.ranking.RankingSectionKey;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.util.LogLevel;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerRankingSkills;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

class TearPromotionJob {

    private Context context;

    TearPromotionJob(Context context) {
        this.context = context;
    }

    /**
     * If any step throws, endTransaction runs without setTransactionSuccessful, so every promotion
     * of the run is rolled back together.
     */
    void execute() throws NoRunningGameException {

        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            db.beginTransaction();

            BoxerRankingDao dao = new BoxerRankingDao(db);
            RankingSkillsSections sections = dao.findAllRankingToSkills(
                    RankingSectionKey.getAll()
            );

            doWork(sections, AssociationTear.COUNTRY, AssociationTear.CONTINENTAL, db);
            doWork(sections, AssociationTear.CONTINENTAL, AssociationTear.WORLD, db);

            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Handles each weight category on its own: the bar comes from the target tier and the
     * candidates from the original tier. Only boxers that were actually switched reach
     * PermissionDistributor, because promote removes failures from the same list.
     */
    private void doWork(RankingSkillsSections sections, AssociationTear originalTear, AssociationTear targetTear, SQLiteDatabase db) {
        for (WeightCategory weight : WeightCategory.ALL) {
            List<BoxerRankingSkills> originalTearData = sections.getRankings(originalTear, weight);
            List<BoxerRankingSkills> targetTearData = sections.getRankings(targetTear, weight);

            //find the lower bound for the promotion
            float skillsAvg = calcSkillsAverage(
                    order(targetTearData)
            );

            //find all boxer with better average skills
            List<Boxer> toBePromoted = findBoxerToPromotion(originalTearData, skillsAvg, db);

            //now promote all boxers from $originalTear to $targetTear
            promote(toBePromoted, originalTear, targetTear, db);

            //distribute boxer permission items
            PermissionDistributor.distributeBoxerItems(
                    toBoxerIdsList(toBePromoted),
                    targetTear,
                    db
            );
        }
    }

    /**
     * Each boxer is switched by a new AssociationTearSwitchCommand on the caller's db. A boxer
     * whose switch throws FinderException is logged and removed through the iterator, so the list
     * left behind holds only promoted boxers and must allow removal.
     */
    private void promote(List<Boxer> boxers, AssociationTear originalTear, AssociationTear targetTear, SQLiteDatabase db) {
        for (Iterator<Boxer> it = boxers.iterator(); it.hasNext(); ) {
            Boxer boxer = it.next();
            try {
                new AssociationTearSwitchCommand(context).execute(boxer, originalTear, targetTear, db);

                if ( LogLevel.DEBUG ) {
                    Log.d(getClass().getName(), "promoted " + boxer.getName() + " from " + originalTear.name() + " to " + targetTear.name());
                }
            } catch (FinderException e) {
                Log.e(getClass().getName(), "failed to promote boxer!", e);
                it.remove();
            }
        }
    }

    /**
     * A record qualifies when its skill average equals or exceeds the bar. Each qualifying boxer
     * is loaded by id, and lookups that throw FinderException are logged and skipped. Returns a
     * mutable ArrayList, which promote needs for its removals.
     */
    private List<Boxer> findBoxerToPromotion(List<BoxerRankingSkills> rankings, float skillsLowerBound, SQLiteDatabase db) {
        List<Boxer> result = new ArrayList<>();

        for (BoxerRankingSkills record : rankings) {
            if ( record.getBoxerSkills().average() < skillsLowerBound ) {
                continue;
            }

            try {
                Boxer boxer = new BoxerDao(db).findById(record.getBoxerId()).getBoxer();
                if ( !Constants.MY_COMPANY.equals(boxer.getCompany()) ) {
                    result.add(boxer);
                }
            } catch (FinderException e) {
                Log.e(getClass().getName(), "failed to promote boxer!", e);
            }
        }

        return result;
    }

    /**
     * The set must be in best-rank-first order so that its last ten entries are the lowest-ranked
     * boxers. Fewer than ten records give Float.MAX_VALUE, so only an average at least that large
     * can pass the bar.
     */
    private float calcSkillsAverage(Set<BoxerRankingSkills> rankings) {
        int basicGroupSize = 10;

        float skillsAverage;

        if ( rankings.size() < basicGroupSize ) {
            skillsAverage = Float.MAX_VALUE;
        }
        else {
            List<BoxerRankingSkills> worstRecords = new ArrayList<>();

            // With 14 records breakPoint is 4, so positions 4 to 13, the last ten, are collected.
            int breakPoint = rankings.size() - basicGroupSize;
            int position = 0;
            Iterator<BoxerRankingSkills> it = rankings.iterator();
            BoxerRankingSkills ranking;

            while( it.hasNext() ) {
                ranking = it.next();

                if ( position >= breakPoint ) {
                    worstRecords.add(ranking);
                }

                position++;
            }

            skillsAverage = average(worstRecords);
        }

        return skillsAverage;
    }

    /**
     * Called here only with ten records, so the divisor is never zero.
     */
    private float average(List<BoxerRankingSkills> skills) {
        float sum = 0;
        for (BoxerRankingSkills record : skills) {
            sum += record.getBoxerSkills().average();
        }

        return sum / skills.size();
    }

    //order the records by rank, best rank first
    private Set<BoxerRankingSkills> order(List<BoxerRankingSkills> in) {
        // Sorts by ascending rank number. The comparator never returns zero, so records sharing a
        // rank are all kept instead of being dropped as duplicates.
        Set<BoxerRankingSkills> ordered = new TreeSet<>(new Comparator<BoxerRankingSkills>() {
            @Override
            public int compare(BoxerRankingSkills o1, BoxerRankingSkills o2) {
                return o2.getBoxerRanking().getRank() - o1.getBoxerRanking().getRank() < 0 ? 1 : -1;
            }
        });
        ordered.addAll(in);
        return ordered;
    }

    /**
     * Keeps the list order, so the ids follow the order of the boxers that promote left in place.
     */
    private List<BoxerId> toBoxerIdsList(List<Boxer> boxers) {
        List<BoxerId> result = new ArrayList<>();

        for (Boxer boxer : boxers) {
            result.add(boxer.getId());
        }

        return result;
    }
}
