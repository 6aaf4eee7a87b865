/*
 * Reads the current game time slot from the stored game settings. The no-argument execute opens
 * and commits its own transaction on the writable database. execute(db) does only the read, so it
 * can run on a caller's database and transaction.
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

public class GetCurrentTimeSlotCommand {
	private Context context;

	public GetCurrentTimeSlotCommand(Context context) {
		this.context = context;
	}

	public TimeSlot execute() throws FinderException, NoRunningGameException {
		SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();
			TimeSlot timeSlot = execute(db);
			db.setTransactionSuccessful();
			return timeSlot;
		} catch (SQLException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Manages no transaction of its own: the caller owns begin, success and end, and
	 * FinderException from the DAO passes straight to the caller.
	 */
	public TimeSlot execute(SQLiteDatabase db) throws FinderException {
		GameSettingsDao dao = new GameSettingsDao(db);
		GameSettings settings = dao.findGameSettings();
		return settings.getTimeSlot();
	}

}
