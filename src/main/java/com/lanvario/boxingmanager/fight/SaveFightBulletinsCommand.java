/*
 * Saves a batch of finished fights inside one SQLite transaction. It first recalculates ranking
 * points and ranks for every tier and weight section that the bulletins touch, then stores the
 * bulletins and deletes their schedules. updateBoxerRankings uses each bulletin's schedule to find
 * the fight's tier and loads the affected sections. It then moves points between opponents,
 * records each boxer's rank before the fight, re-ranks and rewrites each section, and records the
 * rank after the fight on the bulletins. Finally it updates the boxers' win and loss statistics,
 * their belt state and the player's company record, and adds a message when a company boxer
 * reaches rank 1 without already holding that tier's title.
 */
package com.lanvario.boxingmanager.fight;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.db.BoxerPerformanceDao;
import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.CompanyPerformanceDao;
import com.lanvario.boxingmanager.db.FightBulletinDao;
import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.db.UserAdviceDao;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.fightpool.FightBulletinSections;
import com.lanvario.boxingmanager.ranking.BoxerRankingDistributor;
import com.lanvario.boxingmanager.ranking.RankingSectionKey;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPerformance;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.BoxerRankingPerformance;
import com.lanvario.boxingmanager.vos.CompanyPerformance;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.FightId;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.FightSchedules;
import com.lanvario.boxingmanager.vos.UserAdvice;
import com.lanvario.boxingmanager.vos.UserAdviceOrigin;
import com.lanvario.boxingmanager.vos.UserAdviceType;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SaveFightBulletinsCommand {

    private Context context;

    public SaveFightBulletinsCommand(Context context) {
        this.context = context;
    }

    /**
     * setTransactionSuccessful is reached only when every step finishes, so any exception thrown
     * before it makes endTransaction roll back the rankings, bulletins, schedules and statistics
     * together. An SQLException is rethrown unchanged.
     */
    public void execute(FightBulletins bulletins, FightSchedules fightSchedules) throws NoRunningGameException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            // This has to run before the bulletins are created, because it writes the before-fight
            // and after-fight ranks onto the bulletin objects that are then saved.
            updateBoxerRankings(bulletins, fightSchedules, db);
            new FightBulletinDao(db).create(bulletins.getFightBulletins());
            new FightScheduleDao(db).delete(fightSchedules.getSchedules());
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Sorts the bulletins into tier and weight sections, using the tier from the matching schedule
     * and skipping bulletins that have no schedule. It returns one key per non-empty section, in
     * the order of AssociationTear.ALL and then WeightCategory.ALL. For example, one WORLD
     * heavyweight fight and two COUNTRY lightweight fights give two keys.
     */
    private List<RankingSectionKey> extractRankingSectionKeys(FightBulletins bulletins,
                                                    Map<FightId, FightSchedule> schedulesMap) {
        FightBulletinSections bulletinSections = new FightBulletinSections();
        for (FightBulletin bulletin : bulletins.getFightBulletins()) {
            WeightCategory weightCategory = bulletin.getWeightCategory();
            FightSchedule fightSchedule = schedulesMap.get(bulletin.getFightId());
            if (fightSchedule != null) {
                AssociationTear associationTear = fightSchedule.getAssociationTear();
                bulletinSections.addFightBulletin(associationTear, weightCategory, bulletin);
            }
        }

        List<RankingSectionKey> sectionKeys = new ArrayList<>();
        for (AssociationTear tear : AssociationTear.ALL) {
            for (WeightCategory weight : WeightCategory.ALL) {
                Set<FightBulletin> sectionBulletins = bulletinSections.getFightBulletins(tear, weight);
                if (!sectionBulletins.isEmpty()) {
                    RankingSectionKey sectionKey = new RankingSectionKey(tear, weight);
                    sectionKeys.add(sectionKey);
                }
            }
        }
        return sectionKeys;
    }

    /**
     * Builds a fresh lookup for one section; if a boxer id occurs twice in the records, the last
     * record wins.
     */
    private Map<BoxerId, BoxerRanking> toBoxerRankingMap(List<BoxerRankingPerformance> records) {
        Map<BoxerId, BoxerRanking> result = new HashMap<>();
        for (BoxerRankingPerformance record : records) {
            result.put(record.getBoxerId(), record.getBoxerRanking());
        }
        return result;
    }

    /**
     * Indexes the schedules by fight id; a later schedule with the same id replaces an earlier
     * one.
     */
    private Map<FightId, FightSchedule> toMap(FightSchedules fightSchedules) {
        Map<FightId, FightSchedule> result = new HashMap<>();
        for (FightSchedule fightSchedule: fightSchedules.getSchedules()) {
            result.put(fightSchedule.getFightId(), fightSchedule);
        }
        return result;
    }

    private void updateBoxerRankings(FightBulletins bulletins, FightSchedules fightSchedules, SQLiteDatabase db) {
        Map<FightId, FightSchedule> schedulesMap = toMap(fightSchedules);

        // Only sections that contain at least one scheduled fight are loaded and later rewritten;
        // all other sections stay as they are.
        List<RankingSectionKey> sectionKeys = extractRankingSectionKeys(bulletins, schedulesMap);

        BoxerRankingDao dao = new BoxerRankingDao(db);
        RankingPerformanceSections sections = dao.findAllExtended(sectionKeys);

        for (FightBulletin bulletin : bulletins.getFightBulletins()) {
            // Precondition: every bulletin's fight id has a schedule in fightSchedules, because
            // the schedule is used here without the null check done in extractRankingSectionKeys.
            FightSchedule schedule = schedulesMap.get(bulletin.getFightId());
            AssociationTear tier = schedule.getAssociationTear();
            WeightCategory weight = bulletin.getWeightCategory();
            List<BoxerRankingPerformance> rankingList = sections.getRankings(tier, weight);
            Map<BoxerId, BoxerRanking> rankingMap = toBoxerRankingMap(rankingList);
            calcBoxerRankingPoints(bulletin, rankingMap);
            // At this point getRank still returns the stored rank, because the re-ranking only
            // happens in the next loop, so this records the rank before the fight.
            setRankBeforeFight(rankingMap, bulletin);
        }

        // Maps both boxers of every bulletin to that bulletin; if a boxer appears in two
        // bulletins, the one met last is kept.
        Map<BoxerId, FightBulletin> boxerToBulletin = toMap(bulletins);

        // For each affected section the records are re-ranked by their current points with
        // COMPARE_BY_POINTS. dao.flush is then called for that tier and weight before the
        // re-ranked set is written with dao.create, and finally the new ranks are copied onto the
        // bulletins.
        for (RankingSectionKey key : sectionKeys) {
            List<BoxerRanking> rankings = toBoxerRankingList(sections.getRankings(key));
            Set<BoxerRanking> updated = new BoxerRankingDistributor(rankings, BoxerRankingDistributor.COMPARE_BY_POINTS).getRanking(key.getWeightCategory());
            dao.flush(key.getAssociationTear(), key.getWeightCategory());
            dao.create(updated);
            setRankAfterFight(boxerToBulletin, updated);
        }

        // The performance map covers every boxer in the loaded sections and not only the fighters,
        // but only the fighters' entries are read and updated later.
        Map<BoxerId, BoxerPerformance> performanceMap = extractBoxerPerformance(sections);
        updatePerformanceStatistics(bulletins, performanceMap, db);
    }

    /**
     * A boxer with no ranking record in the section gets no before-fight rank; the true argument
     * selects the before-fight slot.
     */
    private void setRankBeforeFight(Map<BoxerId, BoxerRanking> rankingMap, FightBulletin bulletin) {
        BoxerRanking leftRanking = rankingMap.get(bulletin.getBoxer(RingSide.LEFT).getId());
        if (leftRanking != null) {
            bulletin.setRank(RingSide.LEFT, true, leftRanking.getRank());
        }
        BoxerRanking rightRanking = rankingMap.get(bulletin.getBoxer(RingSide.RIGHT).getId());
        if (rightRanking != null) {
            bulletin.setRank(RingSide.RIGHT, true, rightRanking.getRank());
        }
    }

    /**
     * The set also holds boxers who did not fight, and those find no bulletin and are skipped. A
     * fighter's side is LEFT when the id matches the left boxer and RIGHT otherwise; the false
     * argument selects the after-fight slot.
     */
    private void setRankAfterFight(Map<BoxerId, FightBulletin> boxerToBulletin, Set<BoxerRanking> rankings) {
            for (BoxerRanking record : rankings) {
                BoxerId boxerId = record.getBoxerId();
                int rank = record.getRank();
                FightBulletin bulletin = boxerToBulletin.get(boxerId);
                if (bulletin != null) {
                    bulletin.setRank(boxerId.equals(bulletin.getBoxer(RingSide.LEFT).getId()) ? RingSide.LEFT : RingSide.RIGHT, false, rank);
                }
            }
    }

    private Map<BoxerId, FightBulletin> toMap(FightBulletins bulletins) {
        Map<BoxerId, FightBulletin> result = new HashMap<>();
        for (FightBulletin bulletin : bulletins.getFightBulletins()) {
            result.put(bulletin.getBoxer(RingSide.LEFT).getId(), bulletin);
            result.put(bulletin.getBoxer(RingSide.RIGHT).getId(), bulletin);
        }
        return result;
    }

    private List<BoxerRanking> toBoxerRankingList(List<BoxerRankingPerformance> in) {
        List<BoxerRanking> result = new ArrayList<>();
        for (BoxerRankingPerformance record : in) {
            result.add(record.getBoxerRanking());
        }
        return result;
    }

    /**
     * After a win the winner takes the full share with factor 1. After a draw the boxer with fewer
     * points, or LEFT when the points are equal, is treated as the winner and takes half the share
     * with factor 0.5. If either boxer has no ranking record in the section, no points move and
     * the belt is not touched.
     */
    private void calcBoxerRankingPoints(FightBulletin bulletin, Map<BoxerId, BoxerRanking> rankings) {
        RingSide winnerSide;
        float earnFactor;
        if (bulletin.hasWinner()) {
            winnerSide = bulletin.getWinnerSide();
            earnFactor = 1f;
        } else { // draw
            BoxerRanking boxerLeftRanking = rankings.get(bulletin.getBoxer(RingSide.LEFT).getId());
            if (boxerLeftRanking == null) {
                return;
            }
            BoxerRanking boxerRightRanking = rankings.get(bulletin.getBoxer(RingSide.RIGHT).getId());
            if (boxerRightRanking == null) {
                return;
            }
            if (boxerLeftRanking.getPoints() > boxerRightRanking.getPoints()) {
                winnerSide = RingSide.RIGHT;
            } else {
                winnerSide = RingSide.LEFT;
            }
            earnFactor = 0.5f;
        }
        Boxer winner = bulletin.getBoxer(winnerSide);
        Boxer loser = bulletin.getBoxer(winnerSide.opposite());

        // calculate how many points boxer takes from looser

        BoxerRanking winnerRanking = rankings.get(winner.getId());
        // This also covers the winning side; a winner without a record means the whole calculation
        // is skipped.
        if (winnerRanking == null) {
            return;
        }

        BoxerRanking loserRanking = rankings.get(loser.getId());
        if (loserRanking == null) {
            return;
        }

        // earn = 0.33 × factor × (loser + (loser − winner) / 3). For a win by a 60-point boxer
        // over a 90-point boxer this gives 0.33 × (90 + 10) = 33, so the scores become 93 and 57.
        // A draw between the same pair moves 16.5 to the 60-point boxer. If the loser is far
        // weaker, for example 10 against 100, earn is negative and no points move.
        float earn = 0.33f * earnFactor * (loserRanking.getPoints() + (loserRanking.getPoints() - winnerRanking.getPoints()) / 3f);
            if (earn > 0) {
            winnerRanking.setPoints(winnerRanking.getPoints() + earn);
            loserRanking.setPoints(loserRanking.getPoints() - earn);
        }

        // if the champion lost clear his belt
        if (bulletin.hasWinner() && loserRanking.isChampion()) {
            // This needs a real win, so a draw never moves the belt, even though a draw can still
            // shift points.
            loserRanking.setChampion(false);
            winnerRanking.setChampion(true);
        }
    }

    /**
     * Maps each boxer id to its performance across all loaded sections; a boxer found in several
     * sections keeps whichever record comes last in iteration order.
     */
    private Map<BoxerId, BoxerPerformance> extractBoxerPerformance(RankingPerformanceSections sections) {
        Map<BoxerId, BoxerPerformance> result = new HashMap<>();
        List<BoxerRankingPerformance> records = sections.getRankings();
        for (BoxerRankingPerformance record : records) {
            result.put(record.getBoxerId(), record.getBoxerPerformance());
        }
        return result;
    }

    /**
     * Recalculates the boxer's performance statistic
     * and update the company statistic fow winners and losers
     */
    private void updatePerformanceStatistics(FightBulletins fightBulletins,
                                            Map<BoxerId, BoxerPerformance> map,
                                            SQLiteDatabase db) {
        for (FightBulletin fightBulletin : fightBulletins.getFightBulletins()) {
            updatePerformanceStatisticsIntern(fightBulletin, map, db);
        }
    }

    /**
     * Both boxers need an entry in performanceMap, meaning a ranking record in one of the loaded
     * sections, because their performances are used without null checks.
     */
    private void updatePerformanceStatisticsIntern(FightBulletin bulletin, Map<BoxerId, BoxerPerformance> performanceMap,
                                                  SQLiteDatabase db) {

        BoxerPerformanceDao dao = new BoxerPerformanceDao(db);
        BoxerPerformance boxerLeftPerformance = performanceMap.get(bulletin.getBoxerLeft().getId());
        BoxerPerformance boxerRightPerformance = performanceMap.get(bulletin.getBoxerRight().getId());
        calcBoxerPerformanceImpact(bulletin, boxerLeftPerformance, boxerRightPerformance);

        RingSide ringSide = RingSide.LEFT;
        // updateBeltCounter has to come before updateCompanyPerformance because it produces the
        // firstTimeChampion flag, and it reads the after-fight rank set in updateBoxerRankings.
        boolean firstTimeChampion = updateBeltCounter(bulletin, ringSide, boxerLeftPerformance);
        updateCompanyPerformance(bulletin.getBoxer(ringSide), bulletin, firstTimeChampion, db);

        ringSide = RingSide.RIGHT;
        firstTimeChampion = updateBeltCounter(bulletin, ringSide, boxerRightPerformance);
        updateCompanyPerformance(bulletin.getBoxer(ringSide), bulletin, firstTimeChampion, db);

        // The performance rows are written only after both win and loss counts and belt states for
        // this fight are applied.
        dao.update(boxerLeftPerformance);
        dao.update(boxerRightPerformance);
    }

    /**
     * Uses the boxer's rank after the fight. At rank 1 it returns true only if the boxer did not
     * already hold the title for the bulletin's tier, and it marks the boxer as champion of that
     * tier either way. Any other rank returns false and changes nothing.
     */
    private boolean updateBeltCounter(FightBulletin bulletin, RingSide ringSide, BoxerPerformance boxerPerformance) {
        boolean firstTimeChampion = false;
        int rank = bulletin.getRank(ringSide, false);
        if (rank == 1) {
            AssociationTear tear = bulletin.getAssociationTear();
            if (!boxerPerformance.isChampion(tear)) {
                firstTimeChampion = true;
            } else {
                firstTimeChampion = false;
            }
            boxerPerformance.setChampion(tear);
        }
        return firstTimeChampion;
    }

    /**
     * A FinderException while loading the company record is logged and swallowed, so the
     * transaction still commits without that company update.
     */
    private void updateCompanyPerformance(Boxer boxer,
                                          FightBulletin fightBulletin,
                                          boolean firstTimeChampion,
                                          SQLiteDatabase db) {
        try {
            updateCompanyPerformanceIntern(boxer, fightBulletin, firstTimeChampion, db);
        } catch (FinderException e) {
            Log.e(getClass().getName(), "failed to load company performance!", e);
        }
    }

    private void updateCompanyPerformanceIntern(Boxer boxer,
                                                FightBulletin bulletin,
                                                boolean firstTimeChampion,
                                                SQLiteDatabase db) throws FinderException {

        // Only boxers of the player's own company (Constants.MY_COMPANY) affect the company
        // statistics; all other boxers are ignored here.
        if (Constants.MY_COMPANY.equals(boxer.getCompany())) {
            CompanyPerformanceDao dao = new CompanyPerformanceDao(db);
            AssociationTear tear = bulletin.getAssociationTear();
            CompanyPerformance performance = dao.findByTear(tear);
            // Each fight adds exactly one draw, win or loss to the company record for the
            // bulletin's tier.
            if (!bulletin.hasWinner()) {
                performance.increaseDraw();
            } else {
                if (boxer.equals(bulletin.getBoxer(bulletin.getWinnerSide()))) {
                    performance.increaseWin();
                } else {
                    performance.increaseLoss();
                }
            }
            // Becoming champion is counted and announced only when the after-fight rank is 1 and
            // this is a new title for that tier, so defending a title adds nothing.
            if (bulletin.getRank(bulletin.getRingSide(boxer), false) == 1 && firstTimeChampion) {
                performance.increaseChampion();
                createChampionUserAdvice(tear, boxer, db);
            }
            dao.update(performance);
        }
    }

    /**
     * Chooses the message text by tier, with every tier other than COUNTRY and CONTINENTAL using
     * the world text, and fills in the boxer's name as the format argument. The message is written
     * through the same db, so it belongs to the same transaction.
     */
    private void createChampionUserAdvice(AssociationTear tear, Boxer boxer, SQLiteDatabase db) {
        int stringResId;
        if (AssociationTear.COUNTRY.equals(tear)) {
            stringResId = R.string.system_msg_boxer_champion_country;
        } else if (AssociationTear.CONTINENTAL.equals(tear)) {
            stringResId = R.string.system_msg_boxer_champion_continent;
        } else {
            stringResId = R.string.system_msg_boxer_champion_world;
        }
        String msg = context.getResources().getString(stringResId, boxer.getName());
        new UserAdviceDao(db).create(
                new UserAdvice(UserAdviceOrigin.SYSTEM, boxer.getId(), msg, UserAdviceType.POSITIVE));
    }

    /**
     * On a draw both boxers count a draw. Otherwise the winner counts a win and the other boxer a
     * loss, and both receive the same knockout flag, so both records show whether the fight ended
     * by knockout.
     */
    private void calcBoxerPerformanceImpact(FightBulletin fightBulletin,
                                            BoxerPerformance boxerLeftPerformance,
                                            BoxerPerformance boxerRightPerformance) {

        if (!fightBulletin.hasWinner()) {   // draw
            boxerLeftPerformance.increaseDraw();
            boxerRightPerformance.increaseDraw();
        } else {
            BoxerPerformance winner;
            if (RingSide.LEFT.equals(fightBulletin.getWinnerSide())) {
                winner = boxerLeftPerformance;
            } else {
                winner = boxerRightPerformance;
            }
            BoxerPerformance performance = RingSide.LEFT.equals(fightBulletin.getWinnerSide()) ? boxerRightPerformance : boxerLeftPerformance;
            winner.increaseWin(fightBulletin.isWonByKnockout());
            performance.increaseLoss(fightBulletin.isWonByKnockout());
        }
    }
}
