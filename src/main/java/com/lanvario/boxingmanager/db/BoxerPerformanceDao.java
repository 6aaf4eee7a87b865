/*
 * Maps a boxer's performance record (win, KO win, loss, KO loss and draw counts, plus country,
 * continent and world champion flags) to and from a SQLite table holding at most one row per
 * boxer. Writes flatten a BoxerPerformance into ContentValues, storing each flag as 1 or 0. Reads
 * rebuild it either by column position, following the FIELDS order, or by prefixed column name for
 * cursors whose columns carry a prefix. A single-boxer lookup that finds no row inserts and
 * returns an initial record, so a read can also write.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPerformance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BoxerPerformanceDao {

  static final String TABLE_NAME = "boxer_performance";
  static final String FIELD_BOXER_ID = "boxer_id";
  static final String FIELD_WIN = "win";
  static final String FIELD_WIN_BY_KO = "win_by_ko";
  static final String FIELD_LOSS = "loss";
  static final String FIELD_LOSS_BY_KO = "loss_by_ko";
  static final String FIELD_DRAW = "draw";
  static final String FIELD_COUNTRY_CHAMPION = "country_champion";
  static final String FIELD_CONTINENT_CHAMPION = "continent_champion";
  static final String FIELD_WORLD_CHAMPION = "world_champion";

  private SQLiteDatabase db;
  /**
   * The order matters: the private toBoxerPerformance reads columns 1 to 8 by position in exactly
   * this order, with boxer_id at index 0.
   */
  private String[] FIELDS = new String[] { FIELD_BOXER_ID, FIELD_WIN, FIELD_WIN_BY_KO,
      FIELD_LOSS, FIELD_LOSS_BY_KO, FIELD_DRAW,
      FIELD_COUNTRY_CHAMPION, FIELD_CONTINENT_CHAMPION, FIELD_WORLD_CHAMPION };

  public BoxerPerformanceDao(SQLiteDatabase db) {
    this.db = db;
  }

  /**
   * boxer_id is the primary key, so a second row for the same boxer is rejected, and it must refer
   * to an existing boxer(id); the flags are INTEGER columns holding 0 or 1.
   */
  static String getCreateString() {
    return new StringBuilder("CREATE TABLE ")
      .append(TABLE_NAME).append("(")
      .append(FIELD_BOXER_ID).append(" INTEGER PRIMARY KEY,")
      .append(FIELD_WIN).append(" INTEGER NOT NULL,")
      .append(FIELD_WIN_BY_KO).append(" INTEGER NOT NULL,")
      .append(FIELD_LOSS).append(" INTEGER NOT NULL,")
      .append(FIELD_LOSS_BY_KO).append(" INTEGER NOT NULL, ")
      .append(FIELD_DRAW).append(" INTEGER NOT NULL, ")
      .append(FIELD_COUNTRY_CHAMPION).append(" INTEGER NOT NULL,")
      .append(FIELD_CONTINENT_CHAMPION).append(" INTEGER NOT NULL,")
      .append(FIELD_WORLD_CHAMPION).append(" INTEGER NOT NULL, ")
      .append("FOREIGN KEY (").append(FIELD_BOXER_ID).append(") REFERENCES ")
      .append("boxer").append(" (").append("id").append(")")
      .append(");")
      .toString();
  }

  /**
   * insertOrThrow raises SQLException when the row cannot be inserted, for example a duplicate
   * boxer_id.
   */
  public void create(BoxerPerformance boxerPerformance) throws SQLException {
    ContentValues values = toContentValues(boxerPerformance);
    db.insertOrThrow(TABLE_NAME, null, values);
  }

  /**
   * Returns rows only for ids that have one, in the order the database yields them; an empty
   * collection returns an empty list without querying.
   */
  public List<BoxerPerformance> findByBoxerIds(Collection<BoxerId> ids) {
    List<BoxerPerformance> result = new ArrayList<BoxerPerformance>();

    if (!ids.isEmpty()) {
      String idsCond = "";
      for (BoxerId boxerId : ids) {
        // Ids 3 and 7 build "3,7," here, and the trailing comma is removed next to give "3,7".
        idsCond += boxerId.longValue() + ",";
      }
      // Runs only when there is at least one id, so the string always ends in a comma.
      idsCond = idsCond.substring(0, idsCond.length() - 1);

      final String query = "SELECT " + FIELD_BOXER_ID + ", "
          + FIELD_WIN + ", " + FIELD_WIN_BY_KO + ", " + FIELD_LOSS + ", "
          + FIELD_LOSS_BY_KO + ", " + FIELD_DRAW + ", "
          + FIELD_COUNTRY_CHAMPION + ", " + FIELD_CONTINENT_CHAMPION + ", "
          + FIELD_WORLD_CHAMPION + " FROM " + TABLE_NAME
          + " WHERE " + FIELD_BOXER_ID + " in (" + idsCond + ")";
      Cursor cursor = db.rawQuery(query, null);
      // With no matching rows, moveToFirst fails and isAfterLast is true, so the loop does not
      // run.
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        // Column 0 is boxer_id because of the SELECT order; the remaining columns line up with the
        // positions toBoxerPerformance expects.
        BoxerId boxerId = new BoxerId(cursor.getLong(0));
        BoxerPerformance record = toBoxerPerformance(boxerId, cursor);
        result.add(record);
        cursor.moveToNext();
      }
      cursor.close();
    }
    return result;
  }

  /**
   * Get-or-create: when no single row is found, an initial performance is built, inserted and
   * returned, so create's SQLException can surface from here.
   */
  public BoxerPerformance findByBoxerId(BoxerId boxerId) {
    BoxerPerformance result;
    try {
      result = findByBoxerIdIntern(boxerId);
    } catch (FinderException e) {
      result = BoxerPerformance.createInitialBoxerPerformance(boxerId);
      this.create(result);
    }
    return result;
  }

  private BoxerPerformance findByBoxerIdIntern(BoxerId boxerId) throws FinderException {
    // Selecting FIELDS keeps the column positions the private toBoxerPerformance relies on.
    final Cursor cursor = db.query(TABLE_NAME, FIELDS, FIELD_BOXER_ID
        + " = ?", new String[] { Long.toString(boxerId.longValue()) }, null,
        null, null);
    // Any count other than one, including zero, raises FinderException, which findByBoxerId turns
    // into creating a row.
    if (cursor.getCount() != 1) {
      cursor.close();
      throw new FinderException("failed to load boxer performance by id=" + boxerId);
    }
    if (cursor.moveToFirst()) {
      BoxerPerformance result = toBoxerPerformance(boxerId, cursor);
      cursor.close();
      return result;
    }
    cursor.close();
    throw new FinderException("failed to load boxer performance by id=" + boxerId);
  }

  /**
   * All columns are rewritten from the object; the where clause uses the object's own boxer id,
   * and a missing row simply updates nothing.
   */
  public void update(BoxerPerformance boxerPerformance) {
    final ContentValues values = toContentValues(boxerPerformance);
    final String whereClause = FIELD_BOXER_ID + " = ?";
    final String[] whereArg = { Long.toString(boxerPerformance.getBoxerId().longValue()) };
    db.update(TABLE_NAME, values, whereClause, whereArg);
  }

  public void delete(BoxerId boxerId) {
    final String whereClause = FIELD_BOXER_ID + " = ?";
    final String[] whereArg = { Long.toString(boxerId.longValue()) };
    db.delete(TABLE_NAME, whereClause, whereArg);
  }

  /**
   * helper methods
   */
  private ContentValues toContentValues(BoxerPerformance boxerPerformance) {
    ContentValues values = new ContentValues();
    values.put(FIELD_BOXER_ID, boxerPerformance.getBoxerId().longValue());
    values.put(FIELD_WIN, boxerPerformance.getWin());
    values.put(FIELD_WIN_BY_KO, boxerPerformance.getWinByKo());
    values.put(FIELD_LOSS, boxerPerformance.getLoss());
    values.put(FIELD_LOSS_BY_KO, boxerPerformance.getLossByKo());
    values.put(FIELD_DRAW, boxerPerformance.getDraw());
    values.put(FIELD_COUNTRY_CHAMPION, (boxerPerformance.isCountryChampion() ? 1 : 0));
    values.put(FIELD_CONTINENT_CHAMPION, (boxerPerformance.isContinentChampion() ? 1 : 0));
    values.put(FIELD_WORLD_CHAMPION, (boxerPerformance.isWorldChampion() ? 1 : 0));
    return values;
  }

  /**
   * The id comes from the argument rather than the cursor; a flag is true only when the stored
   * value is exactly 1.
   */
  private BoxerPerformance toBoxerPerformance(BoxerId boxerId, Cursor cursor) {
    BoxerPerformance result = new BoxerPerformance(boxerId);
    result.setWin(cursor.getInt(1));
    result.setWinByKo(cursor.getInt(2));
    result.setLoss(cursor.getInt(3));
    result.setLossByKo(cursor.getInt(4));
    result.setDraw(cursor.getInt(5));
    result.setCountryChampion(cursor.getInt(6) == 1);
    result.setContinentChampion(cursor.getInt(7) == 1);
    result.setWorldChampion(cursor.getInt(8) == 1);
    return result;
  }

  /**
   * reads a performance from a cursor whose column names carry the given prefix
   */
  static BoxerPerformance toBoxerPerformance(Cursor cursor, BoxerId boxerId, String KEY) {
    BoxerPerformance performance = new BoxerPerformance(boxerId);
    performance.setWin(cursor.getInt(cursor.getColumnIndex(KEY + FIELD_WIN)));
    performance.setWinByKo(cursor.getInt(cursor.getColumnIndex(KEY + FIELD_WIN_BY_KO)));
    performance.setLoss(cursor.getInt(cursor.getColumnIndex(KEY + FIELD_LOSS)));
    performance.setLossByKo(cursor.getInt(cursor.getColumnIndex(KEY + FIELD_LOSS_BY_KO)));
    performance.setDraw(cursor.getInt(cursor.getColumnIndex(KEY + FIELD_DRAW)));
    performance.setCountryChampion(cursor.getInt(cursor.getColumnIndex(KEY + FIELD_COUNTRY_CHAMPION)) == 1);
    performance.setContinentChampion(cursor.getInt(cursor.getColumnIndex(KEY + FIELD_CONTINENT_CHAMPION)) == 1);
    performance.setWorldChampion(cursor.getInt(cursor.getColumnIndex(KEY + FIELD_WORLD_CHAMPION)) == 1);
    return performance;
  }
}
