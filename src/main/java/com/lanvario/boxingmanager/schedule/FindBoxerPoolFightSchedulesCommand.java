/*
 * Reads the fight schedules for one time slot through FightScheduleDao.findFightSchedules, passing
 * the excluded company and false, and wraps them in FightSchedules. The read uses the writable
 * database inside a transaction.
 */
package com.lanvario.boxingmanager.schedule;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.Company;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.FightSchedules;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.List;

class FindBoxerPoolFightSchedulesCommand {
	private Context context;

	FindBoxerPoolFightSchedulesCommand(Context context) {
		this.context = context;
	}

	FightSchedules execute(TimeSlot timeSlot, Company toExclude)
			throws NoRunningGameException {
		SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();

			List<FightSchedule> result = new FightScheduleDao(db)
					.findFightSchedules(timeSlot, toExclude, false);

			db.setTransactionSuccessful();
			// Returning from inside try still runs the finally block. endTransaction therefore
			// commits, because the transaction was marked successful, before the caller receives
			// the wrapper.
			return new FightSchedules(result);
		} catch (SQLException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

}
