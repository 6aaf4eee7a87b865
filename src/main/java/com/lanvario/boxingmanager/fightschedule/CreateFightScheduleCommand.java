/*
 * Builds a fight schedule between a boxer and an opponent and stores it in the game database. The
 * two-argument execute opens its own transaction on the shared writable database and hands it to
 * the four-argument execute, which callers already inside a transaction use directly with their
 * own db. The time slot is the current one for an immediate fight, or else one that
 * PickFightOpponentsJob computes from the boxer's association tear and the current slot. Stored
 * schedules for either boxer are deleted before the new one is inserted.
 */
package com.lanvario.boxingmanager.fightschedule;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.ranking.LoadAssociationTearCommand;
import com.lanvario.boxingmanager.schedule.GetCurrentTimeSlotCommand;
import com.lanvario.boxingmanager.util.GameDate;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.ArrayList;
import java.util.List;

public class CreateFightScheduleCommand {
	private Context context;
	
	public CreateFightScheduleCommand(Context context) {
		this.context = context;
	}


	FightSchedule execute(Boxer boxer, Boxer opponent)
	throws FinderException, NoRunningGameException {
		final SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
		final SQLiteDatabase db = helper.getWritableDatabase();
		
		try {
			db.beginTransaction();
			// Passes false, so the fight is placed in a slot computed from the tear, not in the
			// current slot.
			final FightSchedule schedule = execute(boxer, opponent, false, db);
			db.setTransactionSuccessful();
			return schedule;
		} catch (SQLException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
		
	}
	
	public FightSchedule execute(Boxer boxer, Boxer opponent,
	boolean immediateFight, SQLiteDatabase db)
	throws FinderException {
		// The tear is looked up for the given boxer only, and the opponent's tear is not checked
		// here.
		final AssociationTear tear = new LoadAssociationTearCommand(context)
			.execute(boxer.getId(), db);
		final TimeSlot now = new GetCurrentTimeSlotCommand(context).execute(db);
		
		final TimeSlot targetSlot;
		if (immediateFight)
			targetSlot = now;
		else
			targetSlot = PickFightOpponentsJob.calcFightTimeSlot(tear, now);
		
		final FightSchedule schedule =
			toFightSchedule(targetSlot, tear, boxer, opponent);
		final List<BoxerId> boxerIds = toList(boxer, opponent);
		final FightScheduleDao dao = new FightScheduleDao(db);
		// The delete runs for both ids before the insert, so the new row is written after the
		// delete has finished.
		dao.deleteByBoxerIds(boxerIds);
		dao.create(schedule);
		return schedule;
	}

	private FightSchedule toFightSchedule(TimeSlot timeSlot,
	AssociationTear tear, Boxer boxer, Boxer opponent) {
		final FightSchedule schedule = new FightSchedule();
		schedule.setAssociationTear(tear);
		schedule.setTimeSlot(timeSlot);
		// The start time is a random day taken from the chosen slot.
		schedule.setStartTime(GameDate.toRandomDayOfMonth(timeSlot));
		// The opponent goes on the left and the given boxer on the right, for both the boxer ids
		// and the company ids.
		schedule.setBoxerLeftId(opponent.getId());
		schedule.setBoxerRightId(boxer.getId());
		schedule.setCompanyIdLeft(opponent.getCompany().getId());
		schedule.setCompanyIdRight(boxer.getCompany().getId());
		return schedule;
	}
	
	private List<BoxerId> toList(Boxer b1, Boxer b2) {
		final List<BoxerId> result = new ArrayList<BoxerId>();
		result.add(b1.getId());
		result.add(b2.getId());
		return result;
	}
}
