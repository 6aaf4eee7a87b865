/*
 * Maps companies to the company table, which has an integer id primary key and a required name.
 * Rows are inserted with a caller-chosen id via create and read back in bulk by findAll, where
 * toCompany maps column 0 to the id and column 1 to the name. A private lookup by id expects
 * exactly one matching row.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.vos.Company;
import com.lanvario.boxingmanager.vos.CompanyId;

import java.util.ArrayList;
import java.util.List;

public class CompanyDao
{
	public static final String FIELD_ID = "id";
	public static final String FIELD_NAME = "name";
	public static final String TABLE_NAME = "company";
	private String[] FIELDS = { FIELD_ID, FIELD_NAME };

	private SQLiteDatabase db;

	public CompanyDao(SQLiteDatabase db)
	{
		this.db = db;
	}

	static String getCreateString()
	{
		// id is the primary key and name is NOT NULL, so a duplicate id or null name makes create
		// throw.
		return "CREATE TABLE " + TABLE_NAME + "(" + FIELD_ID + " INTEGER PRIMARY KEY," + FIELD_NAME + " TEXT NOT NULL);";
	}

	public void create(Company company) throws SQLException
	{
		ContentValues values = new ContentValues();
		// The id comes from the Company object rather than being generated by SQLite.
		values.put(FIELD_ID, company.getId().getValue());
		values.put(FIELD_NAME, company.getName());
		db.insertOrThrow(TABLE_NAME, null, values);
	}

	@SuppressWarnings("unused")
	private Company findByCompanyId(long companyId) throws FinderException
	{
		Cursor cursor = db
			.query(
				TABLE_NAME, new String[] { FIELD_ID, FIELD_NAME }, FIELD_ID + " = ?", new String[] { Long.toString(companyId) }, null, null, null);

		// A single-row lookup: zero rows for an unknown id throws, and so does any other count
		// than one.
		if(cursor.getCount() != 1)
		{
			throw new FinderException("failed to load company by id=" + companyId);
		}
		if(!cursor.moveToFirst())
		{
			throw new FinderException("failed to load company by id=" + companyId);
		}

		Company company = new Company(new CompanyId(cursor.getLong(0)), cursor.getString(1));
		cursor.close();
		return company;
	}

	public List<Company> findAll()
	{
		// The FIELDS order (id, name) is what toCompany's positional reads depend on.
		final Cursor cursor = db.query(TABLE_NAME, FIELDS, null, null, null, null, null);
		List<Company> result = new ArrayList<Company>();
		cursor.moveToFirst();

		while(!cursor.isAfterLast())
		{
			Company company = toCompany(cursor);
			result.add(company);

			cursor.moveToNext();
		}

		cursor.close();
		return result;
	}

	/**
	 * Reads by position, so it needs a cursor whose first two columns are id and name, as
	 * findAll's query gives.
	 */
	private Company toCompany(final Cursor cursor)
	{
		CompanyId id = new CompanyId(cursor.getLong(0));
		String name = cursor.getString(1);
		return new Company(id, name);
	}
	
	
}
