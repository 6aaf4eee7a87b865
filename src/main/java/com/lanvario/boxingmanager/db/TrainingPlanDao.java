/*
 * Stores one training plan row per boxer in SQLite, keyed by the boxer's id, and converts between
 * those rows and TrainingPlan objects. getCreateString supplies the table definition. create
 * inserts a default plan with camp deactivated, the finders read plans back, and update and delete
 * address a row by boxer id. Both writes go through toContentValues, so insert and update always
 * set the same columns. Reads map columns by position, so the SELECT column order must match the
 * order of the cursor reads.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.TrainingPlan;
import com.lanvario.boxingmanager.vos.TrainingSlot;
import com.lanvario.boxingmanager.vos.TrainingType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainingPlanDao {

    /**
     * Handle passed in by the caller; the DAO never opens or closes it.
     */
    private SQLiteDatabase db;
    private static final String TABLE_NAME = "training_plan";
    private static final String FIELD_BOXER_ID = "boxer_id";
    private static final String FIELD_TRAINING_SLOT_ONE = "training_slot_1";
    private static final String FIELD_TRAINING_SLOT_TWO = "training_slot_2";
    private static final String FIELD_TRAINING_SLOT_THREE = "training_slot_3";
    private static final String FIELD_TRAINING_SLOT_FOUR = "training_slot_4";
    private static final String FIELD_TRAINING_SLOT_FIVE = "training_slot_5";
    private static final String FIELD_CAMP_ACTIVATED = "camp_activated";
    private String[] FIELDS = new String[]{
            FIELD_BOXER_ID,
            FIELD_TRAINING_SLOT_ONE,
            FIELD_TRAINING_SLOT_TWO,
            FIELD_TRAINING_SLOT_THREE,
            FIELD_TRAINING_SLOT_FOUR,
            FIELD_TRAINING_SLOT_FIVE,
            FIELD_CAMP_ACTIVATED};


    public TrainingPlanDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * boxer_id is both primary key and foreign key into boxer(id), so a boxer has at most one plan
     * row. Every other column is NOT NULL, so each insert must supply all of them, which
     * toContentValues does.
     */
    static String getCreateString() {
        return "CREATE TABLE " + TABLE_NAME + "(" +
                FIELD_BOXER_ID + " INTEGER PRIMARY KEY, " +
                FIELD_TRAINING_SLOT_ONE + " INTEGER NOT NULL, " +
                FIELD_TRAINING_SLOT_TWO + " INTEGER NOT NULL, " +
                FIELD_TRAINING_SLOT_THREE + " INTEGER NOT NULL, " +
                FIELD_TRAINING_SLOT_FOUR + " INTEGER NOT NULL, " +
                FIELD_TRAINING_SLOT_FIVE + " INTEGER NOT NULL, " +
                FIELD_CAMP_ACTIVATED + " INTEGER NOT NULL, " +
                " FOREIGN KEY (" + FIELD_BOXER_ID + ") REFERENCES boxer (id)" +
                ");";
    }


    /**
     * Slot types are whatever the TrainingPlan constructor sets, and only the camp flag is set
     * here. Because boxer_id is the primary key, insertOrThrow raises SQLException if the boxer
     * already has a plan.
     */
    public void create(BoxerId boxerId) {
        TrainingPlan trainingPlan = createInitialTrainingPlan(boxerId);
        create(trainingPlan);
    }

    private void create(TrainingPlan trainingPlan) throws SQLException {
        ContentValues values = toContentValues(trainingPlan);
        db.insertOrThrow(TABLE_NAME, null, values);
    }


    /**
     * Reuses the batch query with a one-element list. Returns null when the boxer has no row. The
     * lookup matches only if BoxerId equality compares values, because the map key is a new
     * BoxerId built from the cursor.
     */
    public TrainingPlan findByBoxerId(BoxerId boxerId) {
        List<BoxerId> boxerIds = new ArrayList<BoxerId>();
        boxerIds.add(boxerId);
        Map<BoxerId, TrainingPlan> trainingPlanMap = findByBoxerIds(boxerIds);
        return trainingPlanMap.get(boxerId);
    }

    /**
     * Boxers without a row are simply absent from the map. An empty collection returns an empty
     * map without querying.
     */
    public Map<BoxerId, TrainingPlan> findByBoxerIds(Collection<BoxerId> boxerIds) {
        Map<BoxerId, TrainingPlan> result = new HashMap<BoxerId, TrainingPlan>();

        if (!boxerIds.isEmpty()) {
            // Builds a comma-separated id list and then drops the trailing comma; ids 3 and 7 give
            // "3,7," and then "3,7". The non-empty check guarantees there is a comma to cut.
            String boxerIdsList = "";
            for (BoxerId boxerId : boxerIds) {
                boxerIdsList += boxerId.longValue() + ",";
            }
            boxerIdsList = boxerIdsList.substring(0, boxerIdsList.length() - 1);
            String sql = "SELECT " + FIELD_BOXER_ID + ", " +
                    FIELD_TRAINING_SLOT_ONE + ", " +
                    FIELD_TRAINING_SLOT_TWO + ", " +
                    FIELD_TRAINING_SLOT_THREE + ", " +
                    FIELD_TRAINING_SLOT_FOUR + ", " +
                    FIELD_TRAINING_SLOT_FIVE + ", " +
                    FIELD_CAMP_ACTIVATED +
                    " FROM " + TABLE_NAME +
                    " WHERE " + FIELD_BOXER_ID + " in (" + boxerIdsList + ")";
            Cursor cursor = db.rawQuery(sql, null);
            // For an empty result the cursor is already after the last row, so the loop body never
            // runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Columns are read in SELECT order: id at 0, slots one to five at 1–5, and the
                // camp flag at 6.
                int col = 0;
                BoxerId boxerId = new BoxerId(cursor.getLong(col++));
                TrainingPlan trainingPlan = new TrainingPlan(boxerId);
                trainingPlan.setTrainingType(TrainingSlot.ONE, TrainingType.fromInt(cursor.getInt(col++)));
                trainingPlan.setTrainingType(TrainingSlot.TWO, TrainingType.fromInt(cursor.getInt(col++)));
                trainingPlan.setTrainingType(TrainingSlot.THREE, TrainingType.fromInt(cursor.getInt(col++)));
                trainingPlan.setTrainingType(TrainingSlot.FOUR, TrainingType.fromInt(cursor.getInt(col++)));
                trainingPlan.setTrainingType(TrainingSlot.FIVE, TrainingType.fromInt(cursor.getInt(col++)));
                // Written as 1 or 0; any stored value other than 1 reads as false.
                trainingPlan.setCampActivated(cursor.getInt(col) == 1);
                result.put(boxerId, trainingPlan);
                cursor.moveToNext();
            }
            cursor.close();
        }

        return result;
    }


    /**
     * Overwrites every column of the row matching the plan's boxer id, including the id itself
     * with the same value. If no row exists, nothing is inserted.
     */
    public void update(TrainingPlan trainingPlan) {
        ContentValues values = toContentValues(trainingPlan);
        String whereClause = FIELD_BOXER_ID + " = ?";
        String[] whereArgs = new String[]{Long.toString(trainingPlan.getBoxerId().longValue())};
        db.update(TABLE_NAME, values, whereClause, whereArgs);
    }

    /**
     * Has no effect if the boxer has no plan row.
     */
    public void delete(BoxerId boxerId) {
        db.delete(TABLE_NAME, FIELD_BOXER_ID + " = ?", new String[]{Long.toString(boxerId.longValue())});
    }


    private ContentValues toContentValues(TrainingPlan trainingPlan) {
        ContentValues values = new ContentValues();
        values.put(FIELD_BOXER_ID, trainingPlan.getBoxerId().longValue());
        // Each slot is stored as TrainingType.getValue() and read back through
        // TrainingType.fromInt, so the two must be inverses.
        values.put(FIELD_TRAINING_SLOT_ONE, trainingPlan.getTrainingType(TrainingSlot.ONE).getValue());
        values.put(FIELD_TRAINING_SLOT_TWO, trainingPlan.getTrainingType(TrainingSlot.TWO).getValue());
        values.put(FIELD_TRAINING_SLOT_THREE, trainingPlan.getTrainingType(TrainingSlot.THREE).getValue());
        values.put(FIELD_TRAINING_SLOT_FOUR, trainingPlan.getTrainingType(TrainingSlot.FOUR).getValue());
        values.put(FIELD_TRAINING_SLOT_FIVE, trainingPlan.getTrainingType(TrainingSlot.FIVE).getValue());
        // true becomes 1 and false becomes 0, matching the == 1 check in findByBoxerIds.
        values.put(FIELD_CAMP_ACTIVATED, trainingPlan.isCampActivated() ? 1 : 0);
        return values;
    }

    private TrainingPlan createInitialTrainingPlan(BoxerId boxerId) {
        TrainingPlan trainingPlan = new TrainingPlan(boxerId);
        trainingPlan.setCampActivated(false);
        return trainingPlan;
    }
}
