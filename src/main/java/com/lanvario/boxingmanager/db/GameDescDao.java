/*
 * Keeps the list of saved games in the game_desc table of the guard database, one row per game
 * with a name and created and updated times. create lets SQLite pick the id and sets it on the
 * record, and update later matches on that id. getAll returns the rows with the most recently
 * updated first.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.vos.GameDesc;
import com.lanvario.boxingmanager.vos.GameId;

import java.util.ArrayList;

public class GameDescDao {

	private static final String TABLE_NAME = "game_desc";

	private static final String FIELD_ID = "id";

	private static final String FIELD_NAME = "name";

	private static final String FIELD_CREATED = "created";

	private static final String FIELD_UPDATED = "updated";

	private SQLiteDatabase db;

	public GameDescDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * GuardDatabaseHelper.onCreate runs this when the guard database is first built.
	 */
	static String getCreateString() {
		return "CREATE TABLE " + TABLE_NAME + "(" + FIELD_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ FIELD_NAME + " TEXT NOT NULL,"
				+ FIELD_CREATED + " INTEGER NOT NULL,"
				+ FIELD_UPDATED + " INTEGER NOT NULL);";
	}

	public GameDesc create(GameDesc record) throws SQLException {
		ContentValues values = this.toContentValues(record, false);
		long newKey = db.insertOrThrow(TABLE_NAME, null, values);
		record.setId(new GameId(newKey));
		return record;
	}

	public ArrayList<GameDesc> getAll() {
		ArrayList<GameDesc> list = new ArrayList<GameDesc>();
		Cursor cursor = db.query(TABLE_NAME, new String[] { FIELD_ID,
				FIELD_NAME, FIELD_CREATED, FIELD_UPDATED }, null, null, null,
				null, FIELD_UPDATED + " DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			GameId id = new GameId(cursor.getLong(0));
			String name = cursor.getString(1);
			long created = cursor.getLong(2);
			long updated = cursor.getLong(3);
			GameDesc desc = new GameDesc(id, name, created, updated);

			list.add(desc);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public void update(GameDesc record) {
		ContentValues values = this.toContentValues(record, true);
		String whereClause = FIELD_ID + " = ?";
		String[] whereArg = { Long.toString(record.getId().longValue()) };
		db.update(TABLE_NAME, values, whereClause, whereArg);
	}

	/**
	 * For an insert the id is left out so AUTOINCREMENT assigns it. For an update it is included,
	 * writing back the same id the WHERE clause matches.
	 */
	private ContentValues toContentValues(GameDesc record, boolean isUpdate) {
		ContentValues values = new ContentValues();
		if (isUpdate) {
			values.put(FIELD_ID, record.getId().longValue());
		}
		values.put(FIELD_NAME, record.getName());
		values.put(FIELD_CREATED, record.getCreated());
		values.put(FIELD_UPDATED, record.getUpdated());

		return values;
	}
}
