/*
 * Records which Permission ids each boxer holds, one row per boxer and permission pair. Batch
 * lookups query all requested ids with one IN list and group the rows into a BoxerPermissions per
 * boxer. Afterward, any requested id with no rows gets an empty BoxerPermissions, so the result
 * map has an entry for each requested id. The single-id lookup wraps the batch lookup.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPermissions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxerPermissionDao {
  public static final String TABLE_NAME = "boxer_permission";
  static final String FIELD_BOXER_ID = "boxer_id";
  static final String FIELD_PERMISSION_ID = "permission_id";

  private SQLiteDatabase db;
  private String[] FIELDS = new String[] { FIELD_BOXER_ID, FIELD_PERMISSION_ID };

  public BoxerPermissionDao(SQLiteDatabase db) {
    this.db = db;
  }

  /**
   * The composite primary key rejects the same permission twice for one boxer; boxer_id must refer
   * to boxer(id).
   */
  static String getCreateString() {
    return new StringBuilder()
    .append("CREATE TABLE ").append(TABLE_NAME).append("(")
    .append(FIELD_BOXER_ID).append(" INTEGER NOT NULL,")
    .append(FIELD_PERMISSION_ID).append(" INTEGER NOT NULL, ")
    .append("PRIMARY KEY (").append(FIELD_BOXER_ID).append(", ").append(FIELD_PERMISSION_ID).append("), ")
    .append("FOREIGN KEY (").append(FIELD_BOXER_ID).append(") REFERENCES ")
    .append("boxer").append(" (").append("id").append(")")
    .append(");").toString();
  }

  /**
   * Stores permission.getId(); a duplicate pair makes insertOrThrow raise SQLException.
   */
  public void create(final BoxerId boxerId, final Permission permission) throws SQLException {
    final ContentValues values = new ContentValues();
    values.put(FIELD_BOXER_ID, boxerId.longValue());
    values.put(FIELD_PERMISSION_ID, permission.getId());
    db.insertOrThrow(TABLE_NAME, null, values);
  }

  /**
   * A boxer with no rows still gets an entry, an empty BoxerPermissions, because
   * ensureBasicPermissions fills it in; the map lookup depends on BoxerId equality.
   */
  public BoxerPermissions findByBoxerId(BoxerId boxerId) {
    List<BoxerId> boxerIds = new ArrayList<BoxerId>();
    boxerIds.add(boxerId);
    Map<BoxerId, BoxerPermissions> map = findByBoxerIds(boxerIds);
    BoxerPermissions result = map.get(boxerId);
    if (result == null)
      throw new RuntimeException("failed to load permissions for boxer=" + boxerId.longValue());

    return result;
  }

  public Map<BoxerId, BoxerPermissions> findByBoxerIds(Collection<BoxerId> boxerIds) {
    // The empty check is needed because toWhereCondition strips the last character, and
    // substring(0, -1) on an empty string would throw.
    return boxerIds.isEmpty() ? new HashMap<BoxerId, BoxerPermissions>() : findByBoxerIdsIntern(boxerIds);
  }

  private Map<BoxerId, BoxerPermissions> findByBoxerIdsIntern(Collection<BoxerId> boxerIds) {
    String whereCondition = toWhereCondition(boxerIds);
    Map<BoxerId, BoxerPermissions> result = new HashMap<BoxerId, BoxerPermissions>();

    final String query = "SELECT " + FIELD_BOXER_ID + ", " + FIELD_PERMISSION_ID
        + " FROM " + TABLE_NAME + whereCondition;

    final Cursor cursor = db.rawQuery(query, null);
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      BoxerId boxerId = new BoxerId(cursor.getLong(0));
      // Column 1 holds the stored permission id, which Permission.getByInt maps back to a
      // Permission.
      Permission permission = Permission.getByInt(cursor.getInt(1));
      // The first row for a boxer creates its holder; rows (5,1), (5,2) and (8,1) give boxer 5 two
      // permissions and boxer 8 one.
      BoxerPermissions permissions = result.get(boxerId);
      if (permissions == null) {
        permissions = new BoxerPermissions(boxerId);
        result.put(boxerId, permissions);
      }
      permissions.add(permission);
      cursor.moveToNext();
    }
    cursor.close();
    ensureBasicPermissions(boxerIds, result);
    return result;
  }

  /**
   * Ids 4 and 9 give " WHERE boxer_id in (4,9)"; the leading space is needed because the clause is
   * appended directly after the table name.
   */
  private String toWhereCondition(Collection<BoxerId> boxerIds) {
    String idsCond = "";
    for (BoxerId boxerId : boxerIds) {
      idsCond += boxerId.longValue() + ",";
    }
    idsCond = idsCond.substring(0, idsCond.length() - 1);

    return " WHERE " + FIELD_BOXER_ID + " in (" + idsCond + ")";
  }

  /**
   * Changes the given map in place instead of returning a new one.
   */
  private void ensureBasicPermissions(Collection<BoxerId> boxerIds,
      Map<BoxerId, BoxerPermissions> permissions) {
    for (BoxerId id : boxerIds) {
      if (permissions.get(id) == null)
        permissions.put(id, new BoxerPermissions(id));
    }
  }

  /**
   * Removes every permission row for the boxer.
   */
  public void delete(BoxerId boxerId) {
    final String whereClause = FIELD_BOXER_ID + " = ?";
    final String[] whereArg = { Long.toString(boxerId.longValue()) };
    db.delete(TABLE_NAME, whereClause, whereArg);
  }
}
