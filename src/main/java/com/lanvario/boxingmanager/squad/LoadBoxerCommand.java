/*
 * Loads every boxer of a company together with its skills, performance, ranking, permissions and
 * next scheduled fight, all inside one transaction. A HashMap keyed by boxer id holds one
 * BoxerBasket per boxer. fillBoxer must run first, because each later step queries by the map's
 * key set and attaches its records to the matching basket. The result is a set ordered by
 * ascending boxer id.
 */
package com.lanvario.boxingmanager.squad;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerDao;
import com.lanvario.boxingmanager.db.BoxerPerformanceDao;
import com.lanvario.boxingmanager.db.BoxerPermissionDao;
import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.BoxerSkillsDao;
import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerBasket;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPerformance;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.Company;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.FightScheduleBasket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Invokes the database to get the boxer of a company.
 */
class LoadBoxerCommand {

    private Context context;

    /**
     * Creates a command to load the company boxer.
     * The context is needed for getting the connection to the database.
     *
     * @param context the context to get the database instance
     */
    LoadBoxerCommand(Context context) {
        this.context = context;
    }

    /**
     * Executes the SQL command and returns the boxer.
     *
     * @return the company boxer
     * @throws NoRunningGameException when no game is running
     * @throws SQLException           on database errors
     */
    Set<BoxerBasket> execute(Company company) throws NoRunningGameException, SQLException {
        SQLiteOpenHelper dbHelper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            db.beginTransaction();
            // Shared by all the steps below; only boxers put here by fillBoxer receive any further
            // data.
            Map<BoxerId, BoxerBasket> map = new HashMap<BoxerId, BoxerBasket>();

            fillBoxer(company, map, db);
            addSkills(map, db);
            addPerformance(map, db);
            addRankings(map, db);
            addPermissions(map, db);
            addNextScheduledFight(map, db);

            db.setTransactionSuccessful();
            // The set is built inside the try, before the transaction ends. An SQLException is
            // rethrown unchanged without the transaction being marked successful.
            return toSet(map);
        } catch (SQLException e) {
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Works in two passes over the schedules. The first collects opponent ids so that opponent
     * data, rankings, permissions and skills can each be fetched with one query. The second builds
     * a FightScheduleBasket for each schedule from these lookups.
     */
    private void addNextScheduledFight(Map<BoxerId, BoxerBasket> map, SQLiteDatabase db) {
        List<FightSchedule> schedules = new FightScheduleDao(db).findByBoxerIds(map.keySet());
        List<BoxerId> opponentIds = new ArrayList<BoxerId>();

        for (FightSchedule schedule : schedules) {
            // One side of each schedule is a loaded boxer; the other side is the opponent whose
            // data is fetched.
            BoxerId boxerId = extractMyBoxerId(schedule, map);
            opponentIds.add(schedule.getOpponent(boxerId));
        }

        Map<BoxerId, BoxerExt> opponentData = new BoxerDao(db).findByIds(opponentIds);
        Map<BoxerId, BoxerRanking> opponentRankings = toMap(new BoxerRankingDao(db).findByBoxerIds(opponentIds));
        Map<BoxerId, BoxerPermissions> opponentPermissions = new BoxerPermissionDao(db).findByBoxerIds(opponentIds);
        Map<BoxerId, BoxerSkills> opponentSkills = toSkillsMap(new BoxerSkillsDao(db).findByBoxerIds(opponentIds));

        for (FightSchedule schedule : schedules) {
            BoxerId boxerId = extractMyBoxerId(schedule, map);
            BoxerBasket basket = map.get(boxerId);
            if (basket != null) {
                BoxerId opponentId = schedule.getOpponent(boxerId);
                Boxer opponent = opponentData.get(opponentId).getBoxer();
                // A ranking, permissions or skills entry missing from its lookup map is passed on
                // as null.
                BoxerRanking opponentsRanking = opponentRankings.get(opponentId);
                BoxerPermissions opponentsPermissions = opponentPermissions.get(opponentId);
                BoxerSkills skills = opponentSkills.get(opponentId);
                basket.setFightScheduleBasket(new FightScheduleBasket(schedule, opponent, skills, opponentsRanking, opponentsPermissions));
            }
        }
    }

    /**
     * Picks the side of the schedule that is a loaded boxer, testing the left side first. Example:
     * with left 5 and right 9 and only 9 loaded, it returns 9 and the opponent is 5; if both are
     * loaded, 5 is returned. If neither side is loaded, the right id comes back, the caller's map
     * lookup yields null and the schedule is skipped.
     */
    private BoxerId extractMyBoxerId(FightSchedule schedule, Map<BoxerId, BoxerBasket> map) {
        BoxerId boxerId;
        BoxerBasket boxerBasket = map.get(schedule.getBoxerLeftId());
        boxerId = (boxerBasket != null) ? schedule.getBoxerLeftId() : schedule.getBoxerRightId();
        return boxerId;
    }

    /**
     * Indexes skill records by their own id, which carries the boxer id; a later record with the
     * same id replaces an earlier one.
     */
    private Map<BoxerId, BoxerSkills> toSkillsMap(List<BoxerSkills> records) {
        Map<BoxerId, BoxerSkills> map = new HashMap<BoxerId, BoxerSkills>();
        for (BoxerSkills record : records) {
            map.put(record.getId(), record);
        }
        return map;
    }

    private Map<BoxerId, BoxerRanking> toMap(List<BoxerRanking> records) {
        Map<BoxerId, BoxerRanking> map = new HashMap<BoxerId, BoxerRanking>();
        for (BoxerRanking record : records) {
            map.put(record.getBoxerId(), record);
        }
        return map;
    }

    private Set<BoxerBasket> toSet(Map<BoxerId, BoxerBasket> map) {
        // The TreeSet uses the comparator both for order and for equality, so baskets come out in
        // ascending boxer id, and two baskets that compare as equal would be kept as one.
        Set<BoxerBasket> result = new TreeSet<BoxerBasket>(new Comparator<BoxerBasket>() {
            @Override
            public int compare(BoxerBasket b1, BoxerBasket b2) {
                return (int) (b1.getBoxerId().longValue() - b2.getBoxerId().longValue());
            }
        });
        result.addAll(map.values());
        return result;
    }

    /**
     * Seeds the map with one basket per boxer of the company; if the company has none, every later
     * query runs on an empty key set.
     */
    private void fillBoxer(Company company, Map<BoxerId, BoxerBasket> map, SQLiteDatabase db) {
        BoxerDao boxerDao = new BoxerDao(db);
        List<Boxer> records = boxerDao.findByCompany(company);
        for (Boxer boxer : records) {
            map.put(boxer.getId(), new BoxerBasket(boxer));
        }
    }

    private void addSkills(Map<BoxerId, BoxerBasket> map, SQLiteDatabase db) {
        BoxerSkillsDao dao = new BoxerSkillsDao(db);
        // Each record is matched to its basket by boxer id, so the DAO must return only records
        // for the given ids; a record for any other id would find no basket.
        List<BoxerSkills> skills = dao.findByBoxerIds(map.keySet());
        for (BoxerSkills record : skills) {
            map.get(record.getId()).setSkills(record);
        }
    }

    private void addPerformance(Map<BoxerId, BoxerBasket> map, SQLiteDatabase db) {
        BoxerPerformanceDao dao = new BoxerPerformanceDao(db);
        List<BoxerPerformance> records = dao.findByBoxerIds(map.keySet());
        for (BoxerPerformance record : records) {
            map.get(record.getBoxerId()).setPerformance(record);
        }
    }

    private void addRankings(Map<BoxerId, BoxerBasket> map, SQLiteDatabase db) {
        BoxerRankingDao dao = new BoxerRankingDao(db);
        List<BoxerRanking> records = dao.findByBoxerIds(map.keySet());
        for (BoxerRanking record : records) {
            map.get(record.getBoxerId()).setRanking(record);
        }
    }

    private void addPermissions(Map<BoxerId, BoxerBasket> map, SQLiteDatabase db) {
        BoxerPermissionDao dao = new BoxerPermissionDao(db);
        // Permissions come back already keyed by boxer id, so only the map's values are walked.
        Map<BoxerId, BoxerPermissions> permissionsMap = dao.findByBoxerIds(map.keySet());
        Collection<BoxerPermissions> permissions = permissionsMap.values();
        for (BoxerPermissions record : permissions) {
            map.get(record.getBoxerId()).setBoxerPermissions(record);
        }
    }
}
