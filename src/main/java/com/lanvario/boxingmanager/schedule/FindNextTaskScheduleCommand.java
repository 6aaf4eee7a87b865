/*
 * Fetches the task schedule for a task type and time slot through TaskScheduleDao.findSchedule,
 * inside a transaction on the writable database.
 */
package com.lanvario.boxingmanager.schedule;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.db.TaskScheduleDao;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.TaskSchedule;
import com.lanvario.boxingmanager.vos.TaskType;
import com.lanvario.boxingmanager.vos.TimeSlot;

class FindNextTaskScheduleCommand {
	private Context context;

	FindNextTaskScheduleCommand(Context context) {
		this.context = context;
	}

	TaskSchedule execute(TaskType taskType, TimeSlot timeSlot)
			throws FinderException, NoRunningGameException {
		SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();
			TaskScheduleDao dao = new TaskScheduleDao(db);
			TaskSchedule result = dao.findSchedule(taskType, timeSlot);
			db.setTransactionSuccessful();
			return result;
		} finally {
			db.endTransaction();
		}
	}

}
