/*
 * Moves the game clock forward by one slot. The settings are read, given the slot from
 * calcNextTimeSlot and written back, all in one transaction, so a failed update leaves the stored
 * slot unchanged.
 */
package com.lanvario.boxingmanager.schedule;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.db.GameSettingsDao;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.GameSettings;
import com.lanvario.boxingmanager.vos.TimeSlot;

public class IncreaseTimeSlotCommand {
	private Context context;

	public IncreaseTimeSlotCommand(Context context) {
		this.context = context;
	}

	public TimeSlot execute() throws FinderException, NoRunningGameException {
		SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();

			GameSettingsDao dao = new GameSettingsDao(db);
			GameSettings settings = dao.findGameSettings();
			// The next slot is derived from the stored slot, not from any value held in memory, so
			// each call advances exactly one step from the database state.
			settings.setTimeSlot(settings.getTimeSlot().calcNextTimeSlot());
			dao.update(settings);

			db.setTransactionSuccessful();

			// Returns the new slot that was just stored.
			return settings.getTimeSlot();
		} catch (SQLException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}
}
