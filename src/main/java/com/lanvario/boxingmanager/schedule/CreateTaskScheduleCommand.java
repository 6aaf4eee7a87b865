/*
 * Inserts a batch of task schedules in one transaction, so either every row from dao.create is
 * committed or, if it throws, none are.
 */
package com.lanvario.boxingmanager.schedule;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.db.TaskScheduleDao;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.TaskSchedule;

import java.util.List;

class CreateTaskScheduleCommand {
	private Context context;

	CreateTaskScheduleCommand(Context context) {
		this.context = context;
	}

	void execute(List<TaskSchedule> schedules) throws NoRunningGameException,
			SQLException {
		SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();

			TaskScheduleDao dao = new TaskScheduleDao(db);
			dao.create(schedules);

			// This is reached only after create returns. An exception skips it, and endTransaction
			// then rolls the inserts back.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}
}
