/*
 * Looks up the next fight schedule for a company from a given time slot through FightScheduleDao,
 * inside a transaction on the writable database.
 */
package com.lanvario.boxingmanager.schedule;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.Company;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.TimeSlot;

class FindNextFightScheduleCommand {
	private Context context;

	FindNextFightScheduleCommand(Context context) {
		this.context = context;
	}

	FightSchedule execute(Company company, TimeSlot timeSlot)
			throws FinderException, NoRunningGameException, SQLException {
		SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();
			FightScheduleDao dao = new FightScheduleDao(db);
			// The DAO result is returned as it is. FinderException and SQLException from the
			// lookup pass straight through, and the transaction is then rolled back in finally.
			FightSchedule result = dao.findNextFightSchedule(company, timeSlot);
			db.setTransactionSuccessful();
			return result;
		} catch (SQLException e) {
			throw e;
		} finally {
			// This runs on every path, so the transaction is never left open, whether the lookup
			// returns or throws.
			db.endTransaction();
		}
	}
}
