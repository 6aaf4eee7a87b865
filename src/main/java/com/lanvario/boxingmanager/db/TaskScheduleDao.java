/*
 * Records which task types are scheduled for which time slots in the task_schedule table.
 * Schedules are inserted only as lists and looked up by task type and time slot. They are deleted
 * by the schedule id that findSchedule sets on the object it returns.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.vos.TaskSchedule;
import com.lanvario.boxingmanager.vos.TaskType;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.List;

public class TaskScheduleDao {

	private static final String TABLE_NAME = "task_schedule";

	private static final String FIELD_SCHEDULE_ID = "schedule_id";

	private static final String FIELD_TIME_TYPE = "task_type";

	private static final String FIELD_TIME_SLOT = "time_slot";

	/**
	 * This order fixes the cursor indexes read in findSchedule: id, task type, time slot.
	 */
	private String[] FIELDS = { FIELD_SCHEDULE_ID, FIELD_TIME_TYPE,
			FIELD_TIME_SLOT, };

	private SQLiteDatabase db;

	public TaskScheduleDao(SQLiteDatabase db) {
		this.db = db;
	}

	static String getCreateString() {
		return "CREATE TABLE " + TABLE_NAME + "(" + FIELD_SCHEDULE_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ FIELD_TIME_TYPE + " INTEGER NOT NULL, " 
				+ FIELD_TIME_SLOT + " INTEGER NOT NULL);";
	}

	/**
	 * Inserts each schedule separately in list order. The generated schedule_id is not written
	 * back, so a schedule passed to delete must come from findSchedule.
	 */
	public void create(List<TaskSchedule> timeTypes) {
		for (TaskSchedule timeType : timeTypes) {
			this.create(timeType);
		}
	}

	/**
	 * Reached only through the list version. insertOrThrow raises SQLException on a constraint
	 * failure.
	 */
	private void create(TaskSchedule schedule) {
		ContentValues values = new ContentValues();
		values.put(FIELD_TIME_TYPE, schedule.getTaskType().getValue());
		values.put(FIELD_TIME_SLOT, schedule.getTimeSlot().getValue());
		db.insertOrThrow(TABLE_NAME, null, values);
	}

	public void delete(TaskSchedule schedule) {
		db.delete(TABLE_NAME, FIELD_SCHEDULE_ID + " = ?", new String[] { Integer
				.toString(schedule.getScheduleId()) });
	}

	/**
	 * Returns the first row matching both task type and time slot, with no order given, and throws
	 * FinderException when none matches.
	 */
	public TaskSchedule findSchedule(TaskType timeType, TimeSlot timeSlot)
			throws FinderException {
		Cursor cursor = db.query(TABLE_NAME, FIELDS, FIELD_TIME_TYPE
				+ " = ? AND " + FIELD_TIME_SLOT + " = ?",
				new String[] { Integer.toString(timeType.getValue()),
						Integer.toString(timeSlot.getValue()) },
				null, null, null);
		
		boolean exists = cursor.moveToFirst();
		if (!exists) {
			cursor.close();
			throw new FinderException("no schedules found for timeSlot=" + timeSlot.getValue());
		}

		int scheduleId = cursor.getInt(0);
		// The stored int is turned back into a TaskType through getByInt.
		TaskType timeTypeIdType = TaskType.getByInt(cursor.getInt(1));
		TimeSlot timeSlotId = new TimeSlot(cursor.getInt(2));

		TaskSchedule schedule = new TaskSchedule(timeTypeIdType, timeSlotId);
		schedule.setScheduleId(scheduleId);
		cursor.close();

		return schedule;
	}
}
