/*
 * Keeps win, loss, draw and champion counters for each association tier in the company_performance
 * table, one row per tier keyed by the tier's int value. createInitialRecords seeds a zeroed row
 * for COUNTRY, CONTINENTAL and WORLD; findByTear and update then read and rewrite those rows. The
 * tier enum is stored through getValue and restored through AssociationTear.fromInt. Reads map
 * columns by position in FIELDS order, and writes share toContentValues.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.CompanyPerformance;

import java.util.ArrayList;
import java.util.List;

public class CompanyPerformanceDao
{
	/**
	 * Holds the tier's int value and serves as the primary key.
	 */
	static final String FIELD_TEAR	= "tear";
	static final String FIELD_WIN		= "win";
	static final String FIELD_LOSS			= "loss";
	static final String FIELD_DRAW					= "draw";
	static final String FIELD_CHAMPION				= "champion";

	static final String TABLE_NAME	= "company_performance";
	private String[] FIELDS 				= {
					FIELD_TEAR,
					FIELD_WIN,
					FIELD_LOSS,
					FIELD_DRAW,
					FIELD_CHAMPION
	};
	
	private SQLiteDatabase db;
	
	public CompanyPerformanceDao(SQLiteDatabase db)
	{
		this.db = db;
	}
	
	/**
	 * tear is the primary key, so there is at most one counter row per tier.
	 */
	static String getCreateString()
	{
		return "CREATE TABLE " + TABLE_NAME + "(" 
			+ FIELD_TEAR + " INTEGER PRIMARY KEY," 
			+ FIELD_WIN + " INTEGER NOT NULL,"
			+ FIELD_LOSS + " INTEGER NOT NULL," 
			+ FIELD_DRAW + " INTEGER NOT NULL,"
			+ FIELD_CHAMPION + " INTEGER NOT NULL" 
			+ ");";
	}
	
	/**
	 * Must run once before findByTear or update are used: a second call fails on the primary key
	 * through insertOrThrow, and without it findByTear finds no row.
	 */
	public void createInitialRecords()
	{
		create(createInitialRecord(AssociationTear.COUNTRY));
		create(createInitialRecord(AssociationTear.CONTINENTAL));
		create(createInitialRecord(AssociationTear.WORLD));
	}

	private void create(CompanyPerformance companyPerformance)
	{
		ContentValues values = toContentValues(companyPerformance);
		db.insertOrThrow(TABLE_NAME, null, values);
	}

  public List<CompanyPerformance> findAll()
	{
		final Cursor cursor = db.query(TABLE_NAME, FIELDS, null, null, null, null, null);
		List<CompanyPerformance> result = new ArrayList<CompanyPerformance>();
		cursor.moveToFirst();

		while(!cursor.isAfterLast())
		{
			result.add(toCompanyPerformance(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public CompanyPerformance findByTear(AssociationTear tear) throws FinderException
	{
		// The tier is bound as a query argument, converted to its int value as a string.
		final Cursor cursor = db.query(TABLE_NAME, FIELDS, FIELD_TEAR + " = ?", new String[]{Integer.toString(tear.getValue())}, null, null, null);
		String errorMsg = "failed to load company performance!";
		// The count is checked first; the cursor is closed before throwing so no cursor is left
		// open on failure.
		if(cursor.getCount() != 1 || !cursor.moveToFirst())
		{
			cursor.close();
			throw new FinderException(errorMsg);
		}
		CompanyPerformance result = toCompanyPerformance(cursor);
		cursor.close();
		return result;
	}

	public void update(CompanyPerformance companyPerformance)
	{
		ContentValues values = toContentValues(companyPerformance);
		// Rewrites all counters of the matching tier row; if createInitialRecords never ran, no
		// row matches and nothing changes.
		db.update(TABLE_NAME, values, FIELD_TEAR + " = ?", new String[]{Integer.toString(companyPerformance.getTear().getValue())});
	}

	private CompanyPerformance toCompanyPerformance(Cursor cursor)
	{
		CompanyPerformance result = new CompanyPerformance();
		// Positions 0 to 4 follow FIELDS order; fromInt turns the stored int back into the enum.
		result.setTear(AssociationTear.fromInt(cursor.getInt(0)));
		result.setWin(cursor.getInt(1));
		result.setLoss(cursor.getInt(2));
		result.setDraw(cursor.getInt(3));
		result.setChampion(cursor.getInt(4));
		return result;
	}

	private ContentValues toContentValues(CompanyPerformance companyPerformance)
	{
		ContentValues values = new ContentValues();
		values.put(FIELD_TEAR, companyPerformance.getTear().getValue());
		values.put(FIELD_WIN, companyPerformance.getWin());
		values.put(FIELD_LOSS, companyPerformance.getLoss());
		values.put(FIELD_DRAW, companyPerformance.getDraw());
		values.put(FIELD_CHAMPION, companyPerformance.getChampion());
		return values;
	
	}

	/**
	 * Every counter starts at zero, so the stored totals count only results added after seeding.
	 */
	private CompanyPerformance createInitialRecord(AssociationTear tear)
	{
		CompanyPerformance companyPerformance = new CompanyPerformance();
		companyPerformance.setTear(tear);
		companyPerformance.setWin(0);
		companyPerformance.setLoss(0);
		companyPerformance.setDraw(0);
		companyPerformance.setChampion(0);
		return companyPerformance;
	}
}
