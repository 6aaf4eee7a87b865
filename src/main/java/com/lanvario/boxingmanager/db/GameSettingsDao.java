/*
 * Holds one game's settings, its game id and current time slot, as a single row in game_settings.
 * create inserts that row, findGameSettings reads it and fails unless exactly one row exists, and
 * update rewrites it.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.vos.GameId;
import com.lanvario.boxingmanager.vos.GameSettings;
import com.lanvario.boxingmanager.vos.TimeSlot;

public class GameSettingsDao {

	private static final String TABLE_NAME = "game_settings";

	private static final String FIELD_GAME_ID = "game_id";

	private static final String FIELD_TIME_SLOT = "time_slot";

	private String[] FIELDS = { FIELD_GAME_ID, FIELD_TIME_SLOT };

	private SQLiteDatabase db;

	public GameSettingsDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * game_id is a plain primary key without AUTOINCREMENT, so the caller supplies it, and
	 * inserting the same id again makes insertOrThrow throw.
	 */
	static String getCreateString() {
		return "CREATE TABLE " + TABLE_NAME + "(" + FIELD_GAME_ID
				+ " INTEGER PRIMARY KEY," + FIELD_TIME_SLOT
				+ " INTEGER NOT NULL);";
	}

	public void create(GameSettings game) throws SQLException {
		ContentValues values = this.toContentValues(game);
		db.insertOrThrow(TABLE_NAME, null, values);
	}

	public GameSettings findGameSettings() throws FinderException {
		Cursor cursor = db.query(TABLE_NAME, FIELDS, null, null, null, null,
				null);

		// Zero rows and several rows both throw, and the message tags mark which check failed.
		if (cursor.getCount() != 1) {
			cursor.close();
			throw new FinderException("failed to load game settings [count]!");
		}

		boolean exists = cursor.moveToFirst();
		if (!exists) {
			cursor.close();
			throw new FinderException("failed to load game settings [first]!");
		}

		GameSettings settings = new GameSettings(
				new GameId(cursor.getLong(0)), 
				new TimeSlot(cursor.getInt(1)));		

		cursor.close();
		
		return settings;
	}

	public void update(GameSettings gameSettings) {
		ContentValues values = this.toContentValues(gameSettings);
		// With no WHERE clause, every row in the table takes these values.
		db.update(TABLE_NAME, values, null, null);
	}

	private ContentValues toContentValues(GameSettings game) {
		ContentValues values = new ContentValues();
		values.put(FIELD_GAME_ID, game.getGameId().longValue());
		values.put(FIELD_TIME_SLOT, game.getTimeSlot().getValue());

		return values;
	}
}
