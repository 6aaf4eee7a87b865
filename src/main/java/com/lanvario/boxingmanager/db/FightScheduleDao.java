/*
 * Stores scheduled fights in the fight_schedule table of a game database. Each row pairs a left
 * and right boxer and their companies with a tier, a time slot and a start time. create stores the
 * generated fight id back on the object, and delete matches on that id. deleteByBoxerIds feeds the
 * result of findByBoxerIds into delete. Every finder returns columns in FIELDS order and maps each
 * row through toFightSchedule.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.BomaTime;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.Company;
import com.lanvario.boxingmanager.vos.CompanyId;
import com.lanvario.boxingmanager.vos.FightId;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FightScheduleDao {

	private static final String TABLE_NAME = "fight_schedule";

	private static final String FIELD_FIGHT_ID = "fight_id";

	private static final String FIELD_TIER = "tear";

	private static final String FIELD_TIME_SLOT = "time_slot";

	private static final String FIELD_START_TIME = "start_time";

	private static final String FIELD_BOXER_ID_LEFT = "boxer_id_left";

	private static final String FIELD_BOXER_ID_RIGHT = "boxer_id_right";

	private static final String FIELD_COMPANY_ID_LEFT = "company_id_left";

	private static final String FIELD_COMPANY_ID_RIGHT = "company_id_right";

	/**
	 * This order fixes the cursor indexes 0 to 7 read in toFightSchedule, and the SELECT in
	 * findByBoxerIds repeats it by hand.
	 */
	private String[] FIELDS = { FIELD_FIGHT_ID, FIELD_TIER, FIELD_TIME_SLOT,
			FIELD_START_TIME, FIELD_BOXER_ID_LEFT, FIELD_BOXER_ID_RIGHT,
			FIELD_COMPANY_ID_LEFT, FIELD_COMPANY_ID_RIGHT };

	private SQLiteDatabase db;

	public FightScheduleDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * GameDatabaseHelper.onCreate runs this when a game database is first built. Both boxer
	 * columns reference boxer(id), and SQLite assigns the fight id through AUTOINCREMENT.
	 */
	static String getCreateString() {
		return "CREATE TABLE " + TABLE_NAME + "(" + FIELD_FIGHT_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + FIELD_TIER
				+ " INTEGER NOT NULL," + FIELD_TIME_SLOT
				+ " INTEGER NOT NULL, " + FIELD_START_TIME
				+ " INTEGER NOT NULL, " + FIELD_BOXER_ID_LEFT
				+ " INTEGER NOT NULL, " + FIELD_BOXER_ID_RIGHT
				+ " INTEGER NOT NULL, " + FIELD_COMPANY_ID_LEFT
				+ " INTEGER NOT NULL, " + FIELD_COMPANY_ID_RIGHT
				+ " INTEGER NOT NULL, " + "FOREIGN KEY ("
				+ FIELD_BOXER_ID_LEFT + ") REFERENCES " + "boxer"
				+ " (" + "id" + "), " + "FOREIGN KEY ("
				+ FIELD_BOXER_ID_RIGHT + " ) REFERENCES "
				+ "boxer" + " (" + "id" + "));";
	}

	/**
	 * Each insert runs on its own with no transaction here, so if one throws, the rows before it
	 * stay and the rest are not written.
	 */
	public void create(List<FightSchedule> schedules) {
		for (FightSchedule schedule : schedules) {
			this.create(schedule);
		}
	}

	/**
	 * The fight id is left out of the values so SQLite assigns it. insertOrThrow raises
	 * SQLException on a constraint failure, and on success the new row id is set on the schedule
	 * for a later delete.
	 */
	public void create(FightSchedule schedule) throws SQLException {
		ContentValues values = new ContentValues();
		values.put(FIELD_TIER, schedule.getAssociationTear().getValue());
		values.put(FIELD_TIME_SLOT, schedule.getTimeSlot().getValue());
		values.put(FIELD_START_TIME, schedule.getStartTime().getValue());
		values.put(FIELD_BOXER_ID_LEFT, schedule.getBoxerLeftId().longValue());
		values.put(FIELD_BOXER_ID_RIGHT, schedule.getBoxerRightId()
				.longValue());
		values.put(FIELD_COMPANY_ID_LEFT, schedule.getCompanyIdLeft()
				.getValue());
		values.put(FIELD_COMPANY_ID_RIGHT, schedule.getCompanyIdRight()
				.getValue());

		long id = db.insertOrThrow(TABLE_NAME, null, values);
		schedule.setFightId(new FightId(id));
	}

	public void delete(List<FightSchedule> schedules) {
		for (FightSchedule schedule : schedules) {
			this.delete(schedule);
		}
	}

	/**
	 * Matches only fight_id, so the schedule must carry the id set by create or by a finder.
	 */
	public void delete(FightSchedule schedule) {
		db.delete(TABLE_NAME, FIELD_FIGHT_ID + " = ?", new String[] { Long
				.toString(schedule.getFightId().getValue()) });
	}

	public void deleteByBoxerId(BoxerId boxerId) {
		List<BoxerId> boxerIds = new ArrayList<BoxerId>();
		boxerIds.add(boxerId);
		this.deleteByBoxerIds(boxerIds);
	}

	/**
	 * An empty list returns at once. For boxer ids 3 and 7, a fight of 3 against 12 and a fight of
	 * 7 against 3 are both loaded and then deleted.
	 */
	public void deleteByBoxerIds(List<BoxerId> boxerIds) {
		if (!boxerIds.isEmpty()) {
			List<FightSchedule> schedules = this.findByBoxerIds(boxerIds);
			this.delete(schedules);
		}
	}

	public FightSchedule findByFightId(FightId fightId) throws FinderException {
		Cursor cursor = db.query(TABLE_NAME, FIELDS, FIELD_FIGHT_ID + " = ?",
				new String[] { Long.toString(fightId.getValue()) }, null, null,
				null);

		// Anything other than exactly one row throws FinderException, and the moveToFirst check
		// below guards the same case again.
		if (cursor.getCount() != 1) {
			cursor.close();
			throw new FinderException("failed to load fight schedule by id="
					+ fightId);
		}

		boolean exists = cursor.moveToFirst();
		if (!exists) {
			cursor.close();
			throw new FinderException("failed to load fight schedule by id="
					+ fightId);
		}
		FightSchedule fightSchedule = this.toFightSchedule(cursor);
		cursor.close();
		return fightSchedule;
	}

	/**
	 * If itsMe is true, returns the slot's fights where the company is on either side; if false,
	 * the fights where it is on neither side. Both are sorted by start_time ascending. For
	 * example, with company 5 and slot 2, a row with left company 5 and right company 9 is
	 * returned only when itsMe is true.
	 */
	public List<FightSchedule> findFightSchedules(TimeSlot timeSlot,
			Company company, boolean itsMe) {
		String where;
		if (itsMe) {
			where = FIELD_TIME_SLOT + " = ? AND (" + FIELD_COMPANY_ID_LEFT
					+ " = ? OR " + FIELD_COMPANY_ID_RIGHT + " = ?)";
		} else {
			where = FIELD_TIME_SLOT + " = ? AND " + FIELD_COMPANY_ID_LEFT
					+ " != ? AND " + FIELD_COMPANY_ID_RIGHT + " != ?";
		}
		String companyIdString = Long.toString(company.getId().getValue());
		Cursor cursor = db.query(TABLE_NAME, FIELDS, where, new String[] {
				Integer.toString(timeSlot.getValue()), companyIdString,
				companyIdString }, null, null, FIELD_START_TIME);

		List<FightSchedule> fightSchedules = new ArrayList<FightSchedule>();
		// On an empty result the cursor is already after the last row, so the loop is skipped and
		// an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			FightSchedule fightSchedule = this.toFightSchedule(cursor);
			fightSchedules.add(fightSchedule);

			cursor.moveToNext();
		}
		cursor.close();

		return fightSchedules;
	}

	/**
	 * Matches the boxer on either side and returns only the first row, with no ORDER BY given.
	 * Throws FinderException when the boxer has no fight.
	 */
	public FightSchedule findByBoxerId(BoxerId boxerId) throws FinderException {
		String idCondition = Long.toString(boxerId.longValue());
		Cursor cursor = db.query(TABLE_NAME, FIELDS, FIELD_BOXER_ID_LEFT
				+ " = ? OR " + FIELD_BOXER_ID_RIGHT + " = ?", new String[] {
				idCondition, idCondition }, null, null, null);

		boolean exists = cursor.moveToFirst();
		if (!exists) {
			cursor.close();
			throw new FinderException("no fight schedule found for boxer="
					+ boxerId.longValue());
		} else {
			FightSchedule fightSchedule = this.toFightSchedule(cursor);
			cursor.close();
			return fightSchedule;
		}
	}

	/**
	 * An empty collection returns an empty list without a query. Otherwise a fight is returned
	 * once even when both of its boxers are in the set.
	 */
	public List<FightSchedule> findByBoxerIds(Collection<BoxerId> boxerIds) {
		List<FightSchedule> schedules = new ArrayList<FightSchedule>();
		if (!boxerIds.isEmpty()) {
			// For ids 3 and 7 the loop builds "3,7," and the substring drops the last comma,
			// giving "3,7". These long values are written straight into the SQL rather than bound.
			String idsCond = "";
			for (BoxerId boxerId : boxerIds) {
				idsCond += boxerId.longValue() + ",";
			}
			idsCond = idsCond.substring(0, idsCond.length() - 1);

			String query = "SELECT " + FIELD_FIGHT_ID + ", " + FIELD_TIER
					+ ", " + FIELD_TIME_SLOT + ", " + FIELD_START_TIME + ", "
					+ FIELD_BOXER_ID_LEFT + ", " + FIELD_BOXER_ID_RIGHT + ", "
					+ FIELD_COMPANY_ID_LEFT + ", " + FIELD_COMPANY_ID_RIGHT
					+ " FROM " + TABLE_NAME + " WHERE " + FIELD_BOXER_ID_LEFT
					+ " in (" + idsCond + ") OR " + FIELD_BOXER_ID_RIGHT
					+ " in (" + idsCond + ")";

			Cursor cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				schedules.add(this.toFightSchedule(cursor));

				cursor.moveToNext();
			}

			cursor.close();
		}

		return schedules;
	}

	/**
	 * Applies the same filter as findFightSchedules with itsMe true, ordered by start_time, and
	 * keeps only the earliest fight. Throws FinderException when the company has no fight in the
	 * slot.
	 */
	public FightSchedule findNextFightSchedule(Company company, TimeSlot timeSlot)
			throws FinderException {
		String companyIdString = Long.toString(company.getId().getValue());
		Cursor cursor = db.query(TABLE_NAME, FIELDS, FIELD_TIME_SLOT
				+ " = ? AND (" + FIELD_COMPANY_ID_LEFT + " = ? OR "
				+ FIELD_COMPANY_ID_RIGHT + " = ?)", new String[] {
				Integer.toString(timeSlot.getValue()), companyIdString,
				companyIdString }, null, null, FIELD_START_TIME);

		boolean exists = cursor.moveToFirst();
		if (!exists) {
			cursor.close();
			throw new FinderException("no fight schedules found for timeSlot="
					+ timeSlot.getValue());
		} else {
			FightSchedule fightSchedule = this.toFightSchedule(cursor);
			cursor.close();
			return fightSchedule;
		}
	}

	public List<FightSchedule> findAll() {
		Cursor cursor = db.query(TABLE_NAME, FIELDS, null, null, null, null,
				null);

		List<FightSchedule> fightSchedules = new ArrayList<FightSchedule>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			FightSchedule fightSchedule = this.toFightSchedule(cursor);
			fightSchedules.add(fightSchedule);

			cursor.moveToNext();
		}
		cursor.close();

		return fightSchedules;
	}

	/***************************** Helper Methods ****************************/

	private FightSchedule toFightSchedule(Cursor c) {
		// Reads the current row by position, so the cursor must already be on a row with its
		// columns in FIELDS order.
		FightSchedule s = new FightSchedule();
		s.setFightId(new FightId(c.getLong(0)));
		s.setAssociationTear(AssociationTear.fromInt(c.getInt(1)));
		s.setTimeSlot(new TimeSlot(c.getInt(2)));
		s.setStartTime(new BomaTime(c.getLong(3)));
		s.setBoxerLeftId(new BoxerId(c.getLong(4)));
		s.setBoxerRightId(new BoxerId(c.getLong(5)));
		s.setCompanyIdLeft(new CompanyId(c.getLong(6)));
		s.setCompanyIdRight(new CompanyId(c.getLong(7)));
		return s;
	}
}
