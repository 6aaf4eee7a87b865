/*
 * Stores retired boxers in boxer_retired, one row per boxer id, holding identity data, the last
 * tier and rank, and the career record with champion flags. create builds a row from a
 * BoxerRetired and inserts it. Both finders build a WHERE clause and pass it to
 * findByWhereCondition, which selects the FIELDS columns in order, maps each row by position
 * through extractSingle and closes the cursor. Only the company id is stored, so a loaded boxer
 * carries a Company that holds nothing but that id.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerRetired;
import com.lanvario.boxingmanager.vos.Company;
import com.lanvario.boxingmanager.vos.CompanyId;
import com.lanvario.boxingmanager.vos.CountryCode;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BoxerRetiredDao {

	/**
	 * Caller-supplied handle; this class neither opens nor closes it.
	 */
	private SQLiteDatabase db;
	
	private static final String TABLE_NAME = "boxer_retired";
	private static final String FIELD_ID = "id";
	private static final String FIELD_FIRST_NAME = "first_name";
	private static final String FIELD_LAST_NAME = "last_name";
	private static final String FIELD_NICK_NAME = "nick_name";
	private static final String FIELD_DATE_OF_BIRTH = "date_of_birth";
	private static final String FIELD_IMG = "boxer_img";
	private static final String FIELD_COUNTRY_CODE = "country_code";
	private static final String FIELD_COMPANY_ID = "company_id";
	private static final String FIELD_WEIGHT_CATEGORY = "weight_category";
	private static final String FIELD_TIER = "tear";
	private static final String FIELD_LAST_RANK = "last_rank";
	private static final String FIELD_WIN = "win";
	private static final String FIELD_WIN_BY_KO = "win_by_ko";
	private static final String FIELD_LOSS = "loss";
	private static final String FIELD_LOSS_BY_KO = "loss_by_ko";
	private static final String FIELD_DRAW = "draw";
	
	/**
	 * Unlike the other column names these are package-visible, so other classes in this package
	 * can refer to them.
	 */
	static final String FIELD_COUNTRY_CHAMPION = "country_champion";
	static final String FIELD_CONTINENT_CHAMPION = "continent_champion";
	static final String FIELD_WORLD_CHAMPION = "world_champion";
	
	/**
	 * extractSingle reads indexes 0 to 18 in this exact order, so the list and that method must
	 * change together.
	 */
	private String[] FIELDS = {
			FIELD_ID,
			FIELD_FIRST_NAME,
			FIELD_LAST_NAME,
			FIELD_NICK_NAME,
			FIELD_DATE_OF_BIRTH,
			FIELD_IMG,
			FIELD_COUNTRY_CODE,
			FIELD_COMPANY_ID,
			FIELD_WEIGHT_CATEGORY,
			FIELD_TIER,
			FIELD_LAST_RANK,
			FIELD_WIN,
			FIELD_WIN_BY_KO,
			FIELD_LOSS,
			FIELD_LOSS_BY_KO,
			FIELD_DRAW,
			FIELD_COUNTRY_CHAMPION,
			FIELD_CONTINENT_CHAMPION,
			FIELD_WORLD_CHAMPION};

	public BoxerRetiredDao(SQLiteDatabase db) {
		this.db = db;
	}
	
	/**
	 * company_id is the only nullable column; id is an INTEGER PRIMARY KEY, so inserting an
	 * existing id fails.
	 */
	static String getCreateString() {
		StringBuilder buf = new StringBuilder();
		buf.append("CREATE TABLE ");
		buf.append(TABLE_NAME);
		buf.append("(");
		buf.append(FIELD_ID).append(" INTEGER PRIMARY KEY,");
		buf.append(FIELD_FIRST_NAME).append(" TEXT NOT NULL,");
		buf.append(FIELD_LAST_NAME).append(" TEXT NOT NULL,");
		buf.append(FIELD_NICK_NAME).append(" TEXT NOT NULL,");
		buf.append(FIELD_DATE_OF_BIRTH).append(" INTEGER NOT NULL, ");
		buf.append(FIELD_IMG).append(" INTEGER NOT NULL, ");
		buf.append(FIELD_COUNTRY_CODE).append(" INTEGER NOT NULL, ");
		buf.append(FIELD_COMPANY_ID).append(" INTEGER, ");
		buf.append(FIELD_WEIGHT_CATEGORY).append(" INTEGER NOT NULL, ");
		buf.append(FIELD_TIER).append(" INTEGER NOT NULL,");
		buf.append(FIELD_LAST_RANK).append(" INTEGER NOT NULL,");
		buf.append(FIELD_WIN).append(" INTEGER NOT NULL,");
		buf.append(FIELD_WIN_BY_KO).append(" INTEGER NOT NULL,");
		buf.append(FIELD_LOSS).append(" INTEGER NOT NULL,");
		buf.append(FIELD_LOSS_BY_KO).append(" INTEGER NOT NULL, ");
		buf.append(FIELD_DRAW).append(" INTEGER NOT NULL, ");
		buf.append(FIELD_COUNTRY_CHAMPION).append(" INTEGER NOT NULL,");
		buf.append(FIELD_CONTINENT_CHAMPION).append(" INTEGER NOT NULL,");
		buf.append(FIELD_WORLD_CHAMPION).append(" INTEGER NOT NULL");
		buf.append(");");
		return buf.toString();
	}
	
	/**
	 * insertOrThrow raises SQLException on a duplicate id or a NOT NULL violation. The company id
	 * is read through getCompany().getId(), so the boxer needs a company object even though the
	 * column allows NULL. Champion flags are written as 1 or 0.
	 */
	public void create(BoxerRetired boxer) throws SQLException {
		ContentValues values = new ContentValues();
		values.put(FIELD_ID, boxer.getId().longValue());
		values.put(FIELD_FIRST_NAME, boxer.getFirstName());
		values.put(FIELD_LAST_NAME, boxer.getLastName());
		values.put(FIELD_NICK_NAME, boxer.getNickName());
		values.put(FIELD_DATE_OF_BIRTH, boxer.getDateOfBirth());
		values.put(FIELD_IMG, boxer.getBoxerImg().getValue());
		values.put(FIELD_COUNTRY_CODE, boxer.getCountryCode().getValue());
		values.put(FIELD_COMPANY_ID, boxer.getCompany().getId().getValue());
		values.put(FIELD_WEIGHT_CATEGORY, boxer.getWeightCategory().getValue());
		values.put(FIELD_TIER, boxer.getTear().getValue());
		values.put(FIELD_LAST_RANK, boxer.getLastRank());
		values.put(FIELD_WIN, boxer.getWin());
		values.put(FIELD_WIN_BY_KO, boxer.getWinByKo());
		values.put(FIELD_LOSS, boxer.getLoss());
		values.put(FIELD_LOSS_BY_KO, boxer.getLossByKo());
		values.put(FIELD_DRAW, boxer.getDraw());
		values.put(FIELD_COUNTRY_CHAMPION, boxer.isCountryChampion() ? 1 : 0);
		values.put(FIELD_CONTINENT_CHAMPION, boxer.isContinentChampion() ? 1 : 0);
		values.put(FIELD_WORLD_CHAMPION, boxer.isWorldChampion() ? 1 : 0);
		db.insertOrThrow(TABLE_NAME, null, values);
	}
	
	public List<BoxerRetired> findByCompany(Company company) {
		// The condition begins with " WHERE " because findByWhereCondition appends it directly
		// after the table name.
		String whereCondition = " WHERE " + FIELD_COMPANY_ID + "=" + company.getId().getValue();
		return findByWhereCondition(whereCondition);
	}
	
	public List<BoxerRetired> findByBoxerIds(Collection<BoxerId> boxerIds) {
		List<BoxerRetired> list;
		// An empty collection returns an empty list without querying, since the IN list would
		// otherwise have nothing in it.
		if (boxerIds.isEmpty()) {
			list = new ArrayList<BoxerRetired>();
		} else {
			// create the list of boxer-ids
			String idsCond = "";
			for (BoxerId boxerId : boxerIds) {
				idsCond += boxerId.longValue() + ",";
			}
			// Removes the trailing comma, so ids 4 and 7 give " WHERE id in (4,7)".
			idsCond = idsCond.substring(0, idsCond.length() - 1);
			
			String whereCondition = " WHERE " + FIELD_ID + " in " + "(" + idsCond + ")";
			list = findByWhereCondition(whereCondition);
		}
		return list;
	}
	
	/**
	 * whereCondition is appended verbatim after the table name, so it must carry its own leading
	 * space and WHERE keyword.
	 */
	private List<BoxerRetired> findByWhereCondition(String whereCondition) {
		List<BoxerRetired> result = new ArrayList<BoxerRetired>();
		StringBuilder buf = new StringBuilder();
		buf.append("SELECT ");
		for (String field : FIELDS) {
			// A comma goes before every field except the first, detected by the buffer having
			// grown past "SELECT ".
			if (buf.length() > "SELECT ".length()) {
				buf.append(", ");
			}
			buf.append(field);
		}
		buf.append(" FROM ");
		buf.append(TABLE_NAME);
		buf.append(whereCondition);
		Cursor cursor = db.rawQuery(buf.toString(), null);
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			BoxerRetired record = extractSingle(cursor);
			result.add(record);
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Column indexes follow FIELDS order; for example, index 9 is the tier and index 10 the last
	 * rank.
	 */
	private BoxerRetired extractSingle(Cursor cursor) {
		BoxerId boxerId = new BoxerId(cursor.getLong(0));
		BoxerRetired boxer = new BoxerRetired(boxerId);
		boxer.setFirstName(cursor.getString(1));
		boxer.setLastName(cursor.getString(2));
		boxer.setNickName(cursor.getString(3));
		boxer.setDateOfBirth(cursor.getLong(4));
		boxer.setBoxerImg(BoxerImg.getByInt(cursor.getInt(5)));
		boxer.setCountryCode(CountryCode.fromInt(cursor.getInt(6)));
		// Only the id is restored, so any other company data must be loaded separately if it is
		// needed.
		Company company = new Company(new CompanyId(cursor.getLong(7)));
		boxer.setCompany(company);
		boxer.setWeightCategory(WeightCategory.fromInt(cursor.getInt(8)));
		boxer.setTear(AssociationTear.fromInt(cursor.getInt(9)));
		boxer.setLastRank(cursor.getInt(10));
		boxer.setWin(cursor.getInt(11));
		boxer.setWinByKo(cursor.getInt(12));
		boxer.setLoss(cursor.getInt(13));
		boxer.setLossByKo(cursor.getInt(14));
		boxer.setDraw(cursor.getInt(15));
		// Only a stored 1 reads as true, matching the 1 or 0 written by create.
		boxer.setCountryChampion(cursor.getInt(16) == 1);
		boxer.setContinentChampion(cursor.getInt(17) == 1);
		boxer.setWorldChampion(cursor.getInt(18) == 1);
		return boxer;
	}
}
