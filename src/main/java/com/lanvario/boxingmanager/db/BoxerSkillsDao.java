/*
 * Stores one row of six float skill values per boxer in the boxer_skills table, keyed by boxer id
 * and tied to the boxer table by a foreign key. Inserts and updates both go through
 * toContentValues, so they share one column mapping. Reads go through findByBoxerIds, which builds
 * a single IN query and maps columns by position; findByBoxerId wraps it for one id. toBoxerSkills
 * reads skills by column name, with a caller-given prefix, from cursors built elsewhere. Every
 * operation runs on the database passed to the constructor.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerSkills;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BoxerSkillsDao
{
	static final String FIELD_BOXER_ID	= "boxer_id";
	static final String FIELD_ATTACK		= "attack";
	static final String FIELD_DEFENSE			= "defense";
	static final String FIELD_STRENGTH					= "strength";
	static final String FIELD_STAMINA				= "stamina";
	static final String FIELD_AGILITY				= "agility";
	static final String FIELD_GROWTH_PER_BULLET				= "growth_per_bullet";

	static final String TABLE_NAME	= "boxer_skills";
	private String[] FIELDS 				= {
		FIELD_BOXER_ID,
		FIELD_ATTACK,
		FIELD_DEFENSE,
		FIELD_STRENGTH,
		FIELD_STAMINA,
		FIELD_AGILITY,
		FIELD_GROWTH_PER_BULLET
	};

	private SQLiteDatabase db;
	
	public BoxerSkillsDao(SQLiteDatabase db)
	{
	    this.db =db;
	}
	
    /**
     * DDL for the table; boxer_id is the primary key, so each boxer has at most one skills row and
     * a second insert for the same id is rejected.
     */
    static String getCreateString()
	{
		return "CREATE TABLE " + TABLE_NAME + "(" 
		+ FIELD_BOXER_ID + " INTEGER PRIMARY KEY," 
		+ FIELD_ATTACK + " REAL NOT NULL," 
		+ FIELD_DEFENSE + " REAL NOT NULL," 
		+ FIELD_STRENGTH + " REAL NOT NULL," 
		+ FIELD_STAMINA + " REAL NOT NULL,"
		+ " " + FIELD_AGILITY + " REAL NOT NULL,"
		+ " " + FIELD_GROWTH_PER_BULLET + " REAL NOT NULL,"
		+ " FOREIGN KEY (" + FIELD_BOXER_ID + ") REFERENCES boxer (id)"
		+ ");";
	}

	public void create(BoxerSkills skills) throws SQLException
	{
		ContentValues values = toContentValues(skills);

		// insertOrThrow raises SQLException on a constraint violation, such as an existing row for
		// this boxer id.
		db.insertOrThrow(TABLE_NAME, null, values);
	}

	public BoxerSkills findByBoxerId(BoxerId boxerId) throws FinderException
	{
		Collection<BoxerId> boxerIds = new ArrayList<BoxerId>();
		boxerIds.add(boxerId);
		// Reuses the batch query with a one-element list, so both an unknown id (0 rows) and any
		// other count than one end in FinderException.
		List<BoxerSkills> allBoxerSkills = findByBoxerIds(boxerIds);
		if(allBoxerSkills.size() != 1)
		{
			throw new FinderException("failed to load boxer skills");
		}
		return allBoxerSkills.get(0);
	}

	public List<BoxerSkills> findByBoxerIds(Collection<BoxerId> boxerIds)
	{
		List<BoxerSkills> result = new ArrayList<BoxerSkills>();
		// Empty input returns an empty list without querying; the guard is needed because the
		// trailing-comma trim below would fail on an empty string.
		if(!boxerIds.isEmpty())
		{
			String idsCond = "";
			for(BoxerId boxerId : boxerIds)
			{
				idsCond += boxerId.longValue() + ",";
			}
			// Drops the trailing comma: ids 3 and 7 build "3,7," and become "3,7". The ids are
			// longs, so they are inlined directly into the SQL.
			idsCond = idsCond.substring(0, idsCond.length() - 1);
			final String query = "SELECT " + FIELD_BOXER_ID + ", " + FIELD_ATTACK + ", " + FIELD_DEFENSE + ", "
					+ FIELD_STRENGTH + ", " + FIELD_STAMINA + ", " + FIELD_AGILITY + ", " + FIELD_GROWTH_PER_BULLET
					+ " FROM " + TABLE_NAME
					+ " WHERE " + FIELD_BOXER_ID + " in (" + idsCond + ")";
			final Cursor cursor = db.rawQuery(query, null);
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
			// skipped; rows come back in SQLite's order, not the input order.
			cursor.moveToFirst();

			while(!cursor.isAfterLast())
			{
				BoxerId boxerId = new BoxerId(cursor.getLong(0));
				BoxerSkills record = new BoxerSkills(boxerId);
				// Indexes 1 to 6 follow the column order of the SELECT above, so both must change
				// together.
				record.setAttack(cursor.getFloat(1));
				record.setDefense(cursor.getFloat(2));
				record.setStrength(cursor.getFloat(3));
				record.setStamina(cursor.getFloat(4));
				record.setAgility(cursor.getFloat(5));
				record.setGrowthPerBullet(cursor.getFloat(6));
				result.add(record);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}

	public void update(List<BoxerSkills> skillsList)
	{
		for(BoxerSkills record : skillsList)
		{
			update(record);
		}
	}

	public void update(BoxerSkills skills)
	{
		ContentValues values = toContentValues(skills);
		final String whereClause = BoxerSkillsDao.FIELD_BOXER_ID + " = ?";
		// The row is matched by boxer id; if no row exists the update changes nothing and reports
		// no error.
		final String whereArg[] = { Long.toString(skills.getId().longValue())};

		db.update(TABLE_NAME, values, whereClause, whereArg);
	}

	public void delete(BoxerId boxerId)
	{
		db.delete(TABLE_NAME, FIELD_BOXER_ID + " = ?", new String[] { Long.toString(boxerId.longValue())});
	}

	private ContentValues toContentValues(BoxerSkills skills)
	{
		ContentValues values = new ContentValues();
		// The id is written too, so on update it is rewritten to the value already matched by the
		// WHERE clause.
		values.put(FIELD_BOXER_ID, skills.getId().longValue());
		values.put(FIELD_ATTACK, skills.getAttack());
		values.put(FIELD_DEFENSE, skills.getDefense());
		values.put(FIELD_STRENGTH, skills.getStrength());
		values.put(FIELD_STAMINA, skills.getStamina());
		values.put(FIELD_AGILITY, skills.getAgility());
		values.put(FIELD_GROWTH_PER_BULLET, skills.getGrowthPerBullet());
		return values;
	}

	/**
	 * Columns are found by name as KEY plus the field name, e.g. KEY "s_" reads "s_attack", so the
	 * cursor's column order does not matter but each prefixed column must be present.
	 */
	static BoxerSkills toBoxerSkills(Cursor cursor, BoxerId boxerId, String KEY)
	{
		BoxerSkills skills = new BoxerSkills();
		skills.setId(boxerId);
		skills.setAttack(cursor.getFloat(cursor.getColumnIndex(KEY + FIELD_ATTACK)));
		skills.setStamina(cursor.getFloat(cursor.getColumnIndex(KEY + FIELD_STAMINA)));
		skills.setAgility(cursor.getFloat(cursor.getColumnIndex(KEY + FIELD_AGILITY)));
		skills.setStrength(cursor.getFloat(cursor.getColumnIndex(KEY + FIELD_STRENGTH)));
		skills.setDefense(cursor.getFloat(cursor.getColumnIndex(KEY + FIELD_DEFENSE)));
		skills.setGrowthPerBullet(cursor.getFloat(cursor.getColumnIndex(KEY + FIELD_GROWTH_PER_BULLET)));
		return skills;
	}
}
