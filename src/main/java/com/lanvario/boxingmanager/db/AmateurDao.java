/*
 * Maps Amateur value objects to rows of the amateur table on a caller-supplied SQLiteDatabase. It
 * supplies the table's CREATE statement, inserts amateurs singly or as a list, deletes them by id
 * and loads every row. Image, country code and weight category are stored as integers via getValue
 * and turned back into values with getByInt and fromInt when read. The five skill values are
 * stored as REAL columns. Nothing here opens or manages a transaction; that is left to the caller.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.vos.Amateur;
import com.lanvario.boxingmanager.vos.CountryCode;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.List;

public class AmateurDao {

	/* Table */
	static final String TABLE_NAME = "amateur";
	/* Fields */
	static final String FIELD_ID = "id";
	static final String FIELD_FIRST_NAME = "first_name";
	static final String FIELD_LAST_NAME = "last_name";
	static final String FIELD_NICK_NAME = "nick_name";
	static final String FIELD_DATE_OF_BIRTH = "date_of_birth";
	static final String FIELD_COUNTRY_CODE = "country_code";
	static final String FIELD_IMG = "boxer_img";
	static final String FIELD_WEIGHT_CATEGORY = "weight_category";
	/* Fields skills */
	static final String FIELD_ATTACK = "attack";
	static final String FIELD_DEFENSE = "defense";
	static final String FIELD_STRENGTH = "strength";
	static final String FIELD_STAMINA = "stamina";
	static final String FIELD_AGILITY = "agility";
	
	/**
	 * findAll reads columns by position, so this order is binding: image sits at index 5 and
	 * country code at index 6. That differs from the order the constants are declared in.
	 * Reordering this array without changing findAll puts values into the wrong setters.
	 */
	private String[] FIELDS = new String[] {FIELD_ID, FIELD_FIRST_NAME, 
			FIELD_LAST_NAME, FIELD_NICK_NAME, FIELD_DATE_OF_BIRTH, 
			FIELD_IMG, FIELD_COUNTRY_CODE, FIELD_WEIGHT_CATEGORY, 
			FIELD_ATTACK, FIELD_DEFENSE, FIELD_STRENGTH, FIELD_STAMINA, 
			FIELD_AGILITY};
	
	private SQLiteDatabase db;

	public AmateurDao(SQLiteDatabase db) {
		this.db = db;
	}
	
	/**
	 * Every column except id is NOT NULL, so an insert that leaves any field null makes
	 * insertOrThrow throw SQLException. The id is filled in by AUTOINCREMENT.
	 */
	static String getCreateString() {
		return 	"CREATE TABLE " +
				TABLE_NAME + "(" +	
				FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				FIELD_FIRST_NAME + " TEXT NOT NULL," +
				FIELD_LAST_NAME + " TEXT NOT NULL," +
				FIELD_NICK_NAME + " TEXT NOT NULL," +
				FIELD_DATE_OF_BIRTH + " INTEGER NOT NULL, " +
				FIELD_IMG + " INTEGER NOT NULL, " +
				FIELD_COUNTRY_CODE + " INTEGER NOT NULL, " +
				FIELD_WEIGHT_CATEGORY + " INTEGER NOT NULL, " +
				FIELD_ATTACK + " REAL NOT NULL," +
				FIELD_DEFENSE + " REAL NOT NULL," +
				FIELD_STRENGTH + " REAL NOT NULL," +
				FIELD_STAMINA + " REAL NOT NULL, " +
				FIELD_AGILITY + " REAL NOT NULL " +
				");";
	}

	/**
	 * Inserts one row per amateur in list order. No transaction is opened here, so if the third
	 * insert fails, the first two stay written unless the caller wraps the call in a transaction.
	 */
	public void create(List<Amateur> amateurs) {
		for (Amateur amateur : amateurs) {
			create(amateur);
		}
	}
	
	/**
	 * The id is left out of the values so SQLite assigns it. The row id returned by insertOrThrow
	 * is written back onto the same Amateur object, which lets a later delete find the row.
	 */
	public void create(Amateur amateur) throws SQLException {
		ContentValues values = new ContentValues();
		values.put(FIELD_FIRST_NAME, amateur.getFirstName());
		values.put(FIELD_LAST_NAME, amateur.getLastName());
		values.put(FIELD_NICK_NAME, amateur.getNickName());
		values.put(FIELD_DATE_OF_BIRTH, amateur.getDateOfBirth());
		values.put(FIELD_IMG, amateur.getBoxerImg().getValue());
		values.put(FIELD_COUNTRY_CODE, amateur.getCountryCode().getValue());
		values.put(FIELD_WEIGHT_CATEGORY, amateur.getWeightCategory().getValue());
		values.put(FIELD_ATTACK, amateur.getAttack());
		values.put(FIELD_DEFENSE, amateur.getDefense());
		values.put(FIELD_STRENGTH, amateur.getStrength());
		values.put(FIELD_STAMINA, amateur.getStamina());
		values.put(FIELD_AGILITY, amateur.getAgility());
		
		long id = db.insertOrThrow(TABLE_NAME, null, values);
		amateur.setId(id);
	}

	public void delete(List<Amateur> amateurs) {
		for (Amateur amateur : amateurs) {
			delete(amateur);
		}
	}
	
	/**
	 * The id is bound as a ? argument instead of being concatenated into the SQL. An id with no
	 * matching row deletes nothing and raises no error.
	 */
	public void delete(Amateur amateur) {
		db.delete(TABLE_NAME, FIELD_ID + " = ?", new String[] {Long.toString(amateur.getId())});
	}

	/**
	 * Returns newest rows first. AUTOINCREMENT ids only grow, so sorting by id descending puts the
	 * most recently inserted amateur at index 0. On an empty table, moveToFirst leaves the cursor
	 * after the last row, and an empty list is returned.
	 */
	public ArrayList<Amateur> findAll() {
		ArrayList<Amateur> result = new ArrayList<Amateur>();
		String sortOrder =	FIELD_ID + " DESC";
		
		Cursor cursor = db.query(TABLE_NAME, FIELDS, null, null, null, null, sortOrder);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Amateur amateur = new Amateur();
			amateur.setId(cursor.getLong(0));
			amateur.setFirstName(cursor.getString(1));
			amateur.setLastName(cursor.getString(2));
			amateur.setNickName(cursor.getString(3));
			amateur.setDateOfBirth(cursor.getLong(4));
			amateur.setBoxerImg(BoxerImg.getByInt(cursor.getInt(5)));
			amateur.setCountryCode(CountryCode.fromInt(cursor.getInt(6)));
			amateur.setWeightCategory(WeightCategory.fromInt(cursor.getInt(7)));
			// The REAL skill columns are read back as float values at positions 8 to 12 of FIELDS.
			amateur.setAttack(cursor.getFloat(8));
			amateur.setDefense(cursor.getFloat(9));
			amateur.setStrength(cursor.getFloat(10));
			amateur.setStamina(cursor.getFloat(11));
			amateur.setAgility(cursor.getFloat(12));
			result.add(amateur);
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}
}
