/*
 * Persists one fight_bulletin row per fight: both boxer ids, rounds scheduled and started, points,
 * an optional winner id, and each side's rank before and after the fight. Every finder builds a
 * WHERE fragment and passes it to findByWhereCondition, which reads rows into bulletins holding
 * id-only Boxer placeholders. It then swaps those placeholders for full Boxer objects. Boxers come
 * from BoxerDao.findByIds; any id it does not return is looked up through BoxerRetiredDao and
 * wrapped with BoxerSkills.zero. Bulk delete and the id-list finder inline numeric ids into an IN
 * list.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerRetired;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.FightId;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FightBulletinDao
{
	private static final String TABLE_NAME								= "fight_bulletin";
	private static final String FIELD_FIGHT_ID								= "fight_id";
	/**
	 * The column is named "tear", the same spelling the tier column has in company_performance.
	 */
	private static final String FIELD_TIER										= "tear";

	private static final String FIELD_TIME_SLOT								= "time_slot";

	private static final String FIELD_BOXER_LEFT_ID									= "boxer_left_id";
	private static final String FIELD_BOXER_RIGHT_ID									= "boxer_right_id";

	private static final String FIELD_ROUNDS_SCHEDULED					= "rounds_scheduled";
	private static final String FIELD_ROUNDS_STARTED						= "rounds_started";

	// null-able
	private static final String FIELD_BOXER_WINNER_ID							= "boxer_winner_id";

	private static final String FIELD_BOXER_LEFT_POINTS										= "boxer_left_points";
	private static final String FIELD_BOXER_RIGHT_POINTS										= "boxer_right_points";

	private static final String FIELD_BOXER_LEFT_RANK_BEFORE_FIGHT							= "boxer_left_rank_before_fight";
	private static final String FIELD_BOXER_LEFT_RANK_AFTER_FIGHT							= "boxer_left_rank_after_fight";
	private static final String FIELD_BOXER_RIGHT_RANK_BEFORE_FIGHT							= "boxer_right_rank_before_fight";
	private static final String FIELD_BOXER_RIGHT_RANK_AFTER_FIGHT							= "boxer_right_rank_after_fight";

	private String[] FIELDS 				= { FIELD_FIGHT_ID,
			FIELD_TIER,
			FIELD_TIME_SLOT,
			FIELD_BOXER_LEFT_ID,
			FIELD_BOXER_RIGHT_ID,
			FIELD_ROUNDS_SCHEDULED,
			FIELD_ROUNDS_STARTED,
			FIELD_BOXER_WINNER_ID,
			FIELD_BOXER_LEFT_POINTS,
			FIELD_BOXER_RIGHT_POINTS,
			FIELD_BOXER_LEFT_RANK_BEFORE_FIGHT,
			FIELD_BOXER_LEFT_RANK_AFTER_FIGHT,
			FIELD_BOXER_RIGHT_RANK_BEFORE_FIGHT,
			FIELD_BOXER_RIGHT_RANK_AFTER_FIGHT
	};

	private SQLiteDatabase db;
	
	public FightBulletinDao(SQLiteDatabase db)
	{
		this.db = db;
	}
	
	/**
	 * The winner column is the only one without NOT NULL, so a bulletin with no winner stores NULL
	 * there.
	 */
	static String getCreateString()
	{
		return "CREATE TABLE " + TABLE_NAME +
		"(" +
		FIELD_FIGHT_ID + " INTEGER PRIMARY KEY," +
		" " + FIELD_TIER + " INTEGER NOT NULL" +
		"," + FIELD_TIME_SLOT + " INTEGER NOT NULL" +
		", " + FIELD_BOXER_LEFT_ID + " INTEGER NOT NULL" +
		", " + FIELD_BOXER_RIGHT_ID + " INTEGER NOT NULL" +
		", " + FIELD_ROUNDS_SCHEDULED + " INTEGER NOT NULL" +
		", " + FIELD_ROUNDS_STARTED + " INTEGER NOT NULL" +
		", " + FIELD_BOXER_WINNER_ID + " INTEGER" +
		", " + FIELD_BOXER_LEFT_POINTS + " INTEGER NOT NULL" +
		", " + FIELD_BOXER_RIGHT_POINTS + " INTEGER NOT NULL" +

		"," + FIELD_BOXER_LEFT_RANK_BEFORE_FIGHT + " INTEGER NOT NULL" +
		"," + FIELD_BOXER_LEFT_RANK_AFTER_FIGHT + " INTEGER NOT NULL" +
		"," + FIELD_BOXER_RIGHT_RANK_BEFORE_FIGHT + " INTEGER NOT NULL" +
		"," + FIELD_BOXER_RIGHT_RANK_AFTER_FIGHT + " INTEGER NOT NULL"
		+ ");";
	}

	/**
	 * Inserts one by one, so unless the caller wraps this in a transaction, an SQLException
	 * partway through leaves the earlier rows in place.
	 */
	public void create(List<FightBulletin> fightBulletins)
	{
		for(FightBulletin fightBulletin : fightBulletins)
		{
			create(fightBulletin);
		}
	}

	public void create(FightBulletin fightBulletin) throws SQLException
	{
		final ContentValues values = new ContentValues();
		values.put(FIELD_FIGHT_ID, fightBulletin.getFightId().getValue());
		values.put(FIELD_TIER, fightBulletin.getAssociationTear().getValue());
		values.put(FIELD_TIME_SLOT, fightBulletin.getTimeSlot().getValue());
		values.put(FIELD_BOXER_LEFT_ID, fightBulletin.getBoxerLeft().getId().longValue());
		values.put(FIELD_BOXER_RIGHT_ID, fightBulletin.getBoxerRight().getId().longValue());
		values.put(FIELD_ROUNDS_SCHEDULED, fightBulletin.getRoundsScheduled());
		values.put(FIELD_ROUNDS_STARTED, fightBulletin.getRoundsStarted());
		// With no winner the column is left out of the values, so it stays NULL.
		if(fightBulletin.getWinner() != null)
		{
			values.put(FIELD_BOXER_WINNER_ID, fightBulletin.getWinner().getId().longValue());
		}
		values.put(FIELD_BOXER_LEFT_POINTS, fightBulletin.getBoxerLeftPoints());
		values.put(FIELD_BOXER_RIGHT_POINTS, fightBulletin.getBoxerRightPoints());

		// true is paired with the before-fight columns and false with the after-fight ones;
		// findByWhereCondition reads them back with the same flags.
		values.put(FIELD_BOXER_LEFT_RANK_BEFORE_FIGHT, fightBulletin.getRank(RingSide.LEFT, true));
		values.put(FIELD_BOXER_LEFT_RANK_AFTER_FIGHT, fightBulletin.getRank(RingSide.LEFT, false));
		values.put(FIELD_BOXER_RIGHT_RANK_BEFORE_FIGHT, fightBulletin.getRank(RingSide.RIGHT, true));
		values.put(FIELD_BOXER_RIGHT_RANK_AFTER_FIGHT, fightBulletin.getRank(RingSide.RIGHT, false));

		db.insertOrThrow(TABLE_NAME, null, values);
	}

	public FightBulletin findByFightId(FightId fightId) throws FinderException
	{
		List<FightId> fightIds = new ArrayList<FightId>();
		fightIds.add(fightId);

		List<FightBulletin> fightBulletins = findByFightIds(fightIds);
		// Zero rows for an unknown fight id throws, as does any other count than one.
		if(fightBulletins.size() != 1)
		{
			throw new FinderException("failed to load bulletin fro fight=" + fightId.getValue());
		}
		return fightBulletins.get(0);
	}

	public List<FightBulletin> findByBoxerId(BoxerId boxerId, int maxLimit)
	{
		// Matches the boxer on either side of the ring; the id is inlined as a number.
		String whereCondition = " WHERE " + FIELD_BOXER_LEFT_ID + " = " + boxerId.longValue() + " OR " + FIELD_BOXER_RIGHT_ID + " = " + boxerId.longValue();

		// Newest time slots come first; LIMIT is appended after ORDER BY so it caps the sorted
		// list, e.g. maxLimit 5 gives "ORDER BY time_slot DESC LIMIT 5", while 0 or less means no
		// limit.
		String orderByCondition = " ORDER BY " + FIELD_TIME_SLOT + " DESC";
		if(maxLimit > 0)
		{
			orderByCondition += " LIMIT " + maxLimit;
		}
		return findByWhereCondition(whereCondition, orderByCondition);
	}

	public List<FightBulletin> findByFightIds(List<FightId> fightIds)
	{
		// The list must be non-empty: with no ids the string stays empty and the substring call
		// below throws StringIndexOutOfBoundsException.
		String idsCond = "";
		for(FightId fightId : fightIds)
		{
			idsCond += fightId.getValue() + ",";
		}
		idsCond = idsCond.substring(0, idsCond.length() - 1);

		String whereCondition = " WHERE " + FIELD_FIGHT_ID + " in (" + idsCond + ")";
		return findByWhereCondition(whereCondition, null);
	}

	public List<FightBulletin> findByTimeSlot(TimeSlot timeSlot)
	{
		String whereCondition = " WHERE " + FIELD_TIME_SLOT + " = " + timeSlot.getValue();
		return findByWhereCondition(whereCondition, null);
	}

	/**
	 * whereCondition is appended right after the table name, so it must begin with a space and
	 * WHERE; the order clause gets its own separating space.
	 */
	private List<FightBulletin> findByWhereCondition(String whereCondition, String orderByCondition)
	{
		List<FightBulletin> result = new ArrayList<FightBulletin>();
		String query = "SELECT " + FIELD_FIGHT_ID + 
				", " + FIELD_TIER + 
				", " + FIELD_TIME_SLOT + 
				", " + FIELD_BOXER_LEFT_ID + 
				", " + FIELD_BOXER_RIGHT_ID + 
				", " + FIELD_ROUNDS_SCHEDULED + 
				", " + FIELD_ROUNDS_STARTED + 
				", " + FIELD_BOXER_WINNER_ID + 
				", " + FIELD_BOXER_LEFT_POINTS + 
				", " + FIELD_BOXER_RIGHT_POINTS + 

				", " + FIELD_BOXER_LEFT_RANK_BEFORE_FIGHT +
				", " + FIELD_BOXER_LEFT_RANK_AFTER_FIGHT +
				", " + FIELD_BOXER_RIGHT_RANK_BEFORE_FIGHT +
				", " + FIELD_BOXER_RIGHT_RANK_AFTER_FIGHT
				+ " FROM " + TABLE_NAME
				+ whereCondition;
		if(orderByCondition != null)
		{
			query += " " + orderByCondition;
		}

		// No bind arguments are used; every value in the condition was inlined as a number.
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast())
		{
			FightBulletin fightBulletin = new FightBulletin();
			fightBulletin.setFightId(new FightId(cursor.getLong(0)));
			fightBulletin.setAssociationTear(AssociationTear.fromInt(cursor.getInt(1)));
			fightBulletin.setTimeSlot(new TimeSlot(cursor.getInt(2)));
			// Only the id is known at this point; the boxer is replaced with the full object after
			// the cursor is closed.
			fightBulletin.setBoxerLeft(new Boxer(new BoxerId(cursor.getLong(3))));
			fightBulletin.setBoxerRight(new Boxer(new BoxerId(cursor.getLong(4))));
			fightBulletin.setRoundsScheduled(cursor.getInt(5));
			fightBulletin.setRoundsStarted(cursor.getInt(6));
			// A NULL winner leaves the bulletin's winner unset, which the resolution step below
			// checks for.
			if(!cursor.isNull(7))
			{
				fightBulletin.setWinner(new Boxer(new BoxerId(cursor.getLong(7))));
			}
			fightBulletin.setBoxerLeftPoints(cursor.getInt(8));
			fightBulletin.setBoxerRightPoints(cursor.getInt(9));

			fightBulletin.setRank(RingSide.LEFT, true, cursor.getInt(10));
			fightBulletin.setRank(RingSide.LEFT, false, cursor.getInt(11));
			fightBulletin.setRank(RingSide.RIGHT, true, cursor.getInt(12));
			fightBulletin.setRank(RingSide.RIGHT, false, cursor.getInt(13));
			
			result.add(fightBulletin);
			cursor.moveToNext();
		}
		cursor.close();
		// Boxer lookup runs only when rows were found, so no lookup is made with an empty id list.
		if(!result.isEmpty())
		{
			Map<BoxerId, BoxerExt> boxer = getBoxer(result);
			for(FightBulletin bulletin : result)
			{
				// Every referenced boxer must be found as active or retired; a missing id makes
				// get return null and getBoxer throw NullPointerException.
				bulletin.setBoxerLeft(boxer.get(bulletin.getBoxerLeft().getId()).getBoxer());
				bulletin.setBoxerRight(boxer.get(bulletin.getBoxerRight().getId()).getBoxer());
				// The map holds only left and right ids, so the winner resolves only when its id
				// matches one of the two boxers.
				if(bulletin .getWinner() != null)
				{
					bulletin.setWinner(boxer.get(bulletin.getWinner().getId()).getBoxer());

				}
			}
		}
		return result;
	}

	/**
	 * Two ids per bulletin, kept in order; a boxer who fought in several bulletins appears more
	 * than once.
	 */
	private List<BoxerId> extractBoxerIds(List<FightBulletin> fightBulletins)
	{
		List<BoxerId> ids = new ArrayList<BoxerId>();
		for(FightBulletin bulletin : fightBulletins)
		{
			ids.add(bulletin.getBoxerLeft().getId());
			ids.add(bulletin.getBoxerRight().getId());
		}
		return ids;
	}

	/**
	 * Loads active boxers first, then treats any id BoxerDao did not return as retired and adds
	 * those to the same map.
	 */
	private Map<BoxerId, BoxerExt> getBoxer(List<FightBulletin> fightBulletins)
	{
		List<BoxerId> boxerIds = extractBoxerIds(fightBulletins);
		BoxerDao boxerDao = new BoxerDao(db);
		Map<BoxerId, BoxerExt> allBoxers = boxerDao.findByIds(boxerIds);
		
		List<BoxerId> retiredBoxersIds = extractRetiredBoxers(boxerIds, allBoxers.values());

		addRetiredBoxers(retiredBoxersIds, allBoxers);
		return allBoxers;
	}
	private List<BoxerId> extractRetiredBoxers(final List<BoxerId> allBoxers, final Collection<BoxerExt> activeBoxers)
	{
		// Ids [1,2,3] with active boxers {1,3} give [2]; a retired id listed twice in the input is
		// returned twice, since List.contains only filters active ids.
		List<BoxerId> toExclude = extractBoxerIds(activeBoxers);
		List<BoxerId> result = new ArrayList<BoxerId>();
		for(BoxerId boxerId : allBoxers)
		{
			if(!toExclude.contains(boxerId))
			{
				result.add(boxerId);
			}
		}
		return result;
	}

	private List<BoxerId> extractBoxerIds(Collection<BoxerExt> boxers)
	{
		List<BoxerId> result = new ArrayList<BoxerId>();
		for(BoxerExt boxer : boxers)
		{
			result.add(boxer.getBoxer().getId());
		}
		return result;
	}

	private void addRetiredBoxers(List<BoxerId> retiredBoxersIds, Map<BoxerId, BoxerExt> activeBoxers)
	{
		BoxerRetiredDao boxerRetiredDao = new BoxerRetiredDao(db);
		List<BoxerRetired> retiredBoxers = boxerRetiredDao.findByBoxerIds(retiredBoxersIds);
		for(BoxerRetired boxerRetired : retiredBoxers)
		{
			final Boxer boxer = boxerRetired.toBoxer();
			// BoxerExt needs a skills object, so retired boxers get BoxerSkills.zero for their id.
			final BoxerSkills skills = BoxerSkills.zero(boxerRetired.getId());
			BoxerExt boxerExt = new BoxerExt(boxer, skills);
			// This map is the one built in getBoxer, filled in place; the retired boxer's id is
			// used as the key.
			activeBoxers.put(boxerRetired.getId(), boxerExt);
		}
	}

	public void delete(List<FightBulletin> fightBulletins)
	{
		// The empty check avoids the trailing-comma trim failing and an empty IN list; ids are
		// inlined and run through execSQL.
		if(!fightBulletins.isEmpty())
		{
			String idsCond = "";
			for(FightBulletin fightBulletin : fightBulletins)
			{
				idsCond += fightBulletin.getFightId().getValue() + ",";
			}
			idsCond = idsCond.substring(0, idsCond.length() - 1);
			db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + FIELD_FIGHT_ID + " in (" + idsCond + ")");
		}
	}
}
