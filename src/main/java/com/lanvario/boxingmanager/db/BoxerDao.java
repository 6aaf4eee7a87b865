/*
 * Stores and reads boxer rows as Boxer objects. Some lookups join in the boxer's company and its
 * boxer_skills row to build BoxerExt pairs. Joined queries give the tables the aliases a (boxer),
 * b (company) and c (skills), and rename output columns with the prefixes A_, B_ and C_. toBoxer
 * and BoxerSkillsDao.toBoxerSkills then find columns by prefix plus field name. findById goes
 * through findByIds, which goes through findBoxerExtIntern. The public findByCompany overloads all
 * end in the private three-argument version. findAll instead reads columns by position through
 * extract and extractSingle.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.Company;
import com.lanvario.boxingmanager.vos.CompanyId;
import com.lanvario.boxingmanager.vos.CountryCode;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BoxerDao {

	/* Table */
	static final String TABLE_NAME = "boxer";
	/* Fields */
	static final String FIELD_ID = "id";
	static final String FIELD_FIRST_NAME = "first_name";
	static final String FIELD_LAST_NAME = "last_name";
	static final String FIELD_NICK_NAME = "nick_name";
	static final String FIELD_DATE_OF_BIRTH = "date_of_birth";
	static final String FIELD_COUNTRY_CODE = "country_code";
	static final String FIELD_IMG = "boxer_img";
	static final String FIELD_COMPANY_ID = "company_id";
	static final String FIELD_WEIGHT_CATEGORY = "weight_category";

	/**
	 * extractSingle reads by position in this order: company id at index 7 and weight category at
	 * index 8. Changing the order here means changing the indexes there too.
	 */
	private String[] FIELDS = new String[] {FIELD_ID, FIELD_FIRST_NAME, 
			FIELD_LAST_NAME, FIELD_NICK_NAME, FIELD_DATE_OF_BIRTH, 
			FIELD_IMG, FIELD_COUNTRY_CODE, FIELD_COMPANY_ID, FIELD_WEIGHT_CATEGORY};
	
	private SQLiteDatabase db;

	public BoxerDao(SQLiteDatabase db) {
		this.db = db;
	}
	
	/**
	 * company_id is the only nullable data column and must reference an existing company(id) row.
	 * The other columns are NOT NULL, so a null name makes insertOrThrow fail.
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
				FIELD_COMPANY_ID + " INTEGER, " +
				FIELD_WEIGHT_CATEGORY + " INTEGER NOT NULL, " +
				/* Foreign keys */
				"FOREIGN KEY (" + FIELD_COMPANY_ID + ") " +
					"REFERENCES company (id)" +
				");";
	}

	/**
	 * The boxer must already have a company with an id, because getCompany().getId().getValue() is
	 * dereferenced. The generated row id is wrapped in a BoxerId and set on the same object that
	 * is returned.
	 */
	public Boxer create(Boxer boxer) throws SQLException {
		ContentValues values = new ContentValues();
		values.put(FIELD_FIRST_NAME, boxer.getFirstName());
		values.put(FIELD_LAST_NAME, boxer.getLastName());
		values.put(FIELD_NICK_NAME, boxer.getNickName());
		values.put(FIELD_DATE_OF_BIRTH, boxer.getDateOfBirth());
		values.put(FIELD_IMG, boxer.getBoxerImg().getValue());
		values.put(FIELD_COUNTRY_CODE, boxer.getCountryCode().getValue());
		values.put(FIELD_COMPANY_ID, boxer.getCompany().getId().getValue());
		values.put(FIELD_WEIGHT_CATEGORY, boxer.getWeightCategory().getValue());
		long id = db.insertOrThrow(TABLE_NAME, null, values);
		BoxerId boxerId = new BoxerId(id);
		boxer.setId(boxerId);
		return boxer;
	}

	/**
	 * The single id goes through the batch lookup. The map's keys are BoxerId objects built from
	 * the cursor, so the get with the caller's BoxerId relies on BoxerId comparing equal by value.
	 * An id with no boxer row produces a FinderException instead of a null result.
	 */
	public BoxerExt findById(BoxerId boxerId) throws FinderException {
		List<BoxerId> boxerIds = new ArrayList<BoxerId>();
		boxerIds.add(boxerId);
		Map<BoxerId, BoxerExt> map = findByIds(boxerIds);
		
		BoxerExt result = map.get(boxerId);
		if (result == null) {
			throw new FinderException( 
					"failed to load boxer=" + boxerId.longValue() );
		}
		return result;
	}
	
	/**
	 * Find the boxers filtered by the company. 
	 * The filtering is include or exclude depending on 
	 * the flag
	 * @param company
	 * @param includeCompany
	 */
	public Map<BoxerId, BoxerExt> findBoxerExtByCompany(Company company, boolean includeCompany) {
		// The condition tests b.id, the joined company's id, not the boxer id. Because
		// findBoxerExtIntern uses LEFT JOIN, a boxer with no company has a NULL b.id. Such a boxer
		// matches neither "=" nor "!=", so it is returned in neither mode.
		String whereCondition = 
				" WHERE b.id" + (includeCompany ? "=" : "!=") +
				company.getId().getValue();
		return findBoxerExtIntern(whereCondition);
	}
	
	/**
	 * An empty list returns an empty map without querying. Running the loop on it would leave an
	 * empty string, and substring(0, -1) would throw. For example, ids 3 and 7 build "3,7,", the
	 * trailing comma is cut, and the condition becomes " WHERE a.id in (3,7)". Ids with no row are
	 * simply absent from the map, and a repeated id yields one entry.
	 */
	public Map<BoxerId, BoxerExt> findByIds(List<BoxerId> boxerIds) {
		Map<BoxerId, BoxerExt> map;
		if (boxerIds.isEmpty()) {
			map = new HashMap<BoxerId, BoxerExt>();
		} else {
			String idsCond = "";
			for (Iterator<BoxerId> iter = boxerIds.iterator(); iter.hasNext();) {
				BoxerId boxerId = iter.next();
				idsCond += boxerId.longValue() + ",";
			}
			idsCond = idsCond.substring(0, idsCond.length() - 1);
			String whereCondition = 
					" WHERE a.id in (" + idsCond + ")";
			map = findBoxerExtIntern(whereCondition);
		}
		return map;
	}
	
	/**
	 * whereCondition is appended directly after the last join, so it must start with a space. The
	 * LEFT JOINs keep boxers that lack a company or a skills row, leaving those B_ or C_ columns
	 * NULL. If one boxer had two skills rows, the second row's entry would replace the first in
	 * the map.
	 */
	private Map<BoxerId, BoxerExt> findBoxerExtIntern(String whereCondition) {
		
		String query = "SELECT "
				+ "a.id AS A_id, "
				+ "a.first_name AS A_first_name, "
				+ "a.last_name AS A_last_name, "
				+ "a.nick_name AS A_nick_name, "
				+ "a.date_of_birth AS A_date_of_birth, "
				+ "a.boxer_img AS A_boxer_img, "
				+ "a.country_code AS A_country_code, "
				+ "a.weight_category AS A_weight_category, "
		    	+ "b.id AS B_id, b.name AS B_name, "
		    	+ "c.attack AS C_attack, "
		    	+ "c.defense AS C_defense, "
		    	+ "c.strength AS C_strength, "
		    	+ "c.stamina AS C_stamina, "
		    	+ "c.agility AS C_agility, "
		    	+ "c.growth_per_bullet AS C_growth_per_bullet "
				+ "FROM " + TABLE_NAME + " a " + " "
				+ "LEFT JOIN company b ON a." +  FIELD_COMPANY_ID + " = b." + FIELD_ID + " "
				+ "LEFT JOIN boxer_skills c ON a." +  FIELD_ID + " = c.boxer_id"
				+ whereCondition;
		
		Map<BoxerId, BoxerExt> result = new HashMap<BoxerId, BoxerExt>();
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Each aliased column name is the prefix plus a field constant; for example
			// "A_first_name" is "A_" + FIELD_FIRST_NAME. That is how toBoxer locates columns by
			// name.
			Boxer boxer = toBoxer(cursor, "A_", "B_");
			BoxerSkills skills = 
					BoxerSkillsDao.toBoxerSkills(cursor, boxer.getId(), "C_");
			BoxerExt boxerExt = new BoxerExt(boxer, skills);
			result.put(boxer.getId(), boxerExt);
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public List<Boxer> findByCompany(Company company) {
		return findByCompany(company, true);
	}
	
	public List<Boxer> findByCompany(Company company, boolean includeCompany) {
		return findByCompany(company, includeCompany, null);
	}

	/**
	 * Unlike findBoxerExtIntern, this query uses INNER JOIN, so boxers with a null company_id
	 * never appear, whichever mode is chosen. For example, company 4 with includeCompany false and
	 * a weight category gives "WHERE a.company_id!=4 AND a.weight_category = " plus that
	 * category's value. A null weightCategory skips that filter. Results are always ordered by
	 * boxer id ascending.
	 */
	private List<Boxer> findByCompany(Company company, boolean includeCompany, WeightCategory weightCategory) {
		ArrayList<Boxer> result = new ArrayList<Boxer>();
		
		String query = "SELECT "
				+ "a.id AS A_id, "
				+ "a.first_name AS A_first_name, "
				+ "a.last_name AS A_last_name, "
				+ "a.nick_name AS A_nick_name, "
				+ "a.date_of_birth AS A_date_of_birth, "
				+ "a.boxer_img AS A_boxer_img, "
				+ "a.country_code AS A_country_code, "
				+ "a.weight_category AS A_weight_category, "
		    	+ "b.id AS B_id, b.name AS B_name "
				+ "FROM " + TABLE_NAME + " a "
				+ "INNER JOIN company b ON a." +  FIELD_COMPANY_ID + " = b." + FIELD_ID + " "
				+ "WHERE a." + FIELD_COMPANY_ID + ((!includeCompany) ? "!=" : "=") + company.getId().getValue();
		if (weightCategory != null) {
			query += " AND a." + FIELD_WEIGHT_CATEGORY + " = " + weightCategory.getValue(); 
		}
		query = query + " ORDER BY a.id";
		
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Boxer boxer = toBoxer(cursor, "A_", "B_");
			result.add(boxer);
			cursor.moveToNext();
		}
		cursor.close();
		
		return result;
	}
	
	/**
	 * No sort order is given, so row order is whatever SQLite returns. The cursor is closed here
	 * because extract leaves closing to its caller.
	 */
	public List<Boxer> findAll() {
		Cursor cursor = db.query(TABLE_NAME, FIELDS, null, null, null, null, null);
        List<Boxer> result = extract(cursor);
        cursor.close();
        return result;
	}

	public void delete(BoxerId boxerId) {
		db.delete(TABLE_NAME, FIELD_ID + " = ?", new String[] {Long.toString(boxerId.longValue())});
	}
	
	/**
	 * The caller supplies the id, and every other column is looked up as KEY plus the field name,
	 * including company_id. The Company is built from its id only, with no name, unlike the
	 * prefix-pair overload.
	 */
	static Boxer toBoxer(Cursor cursor, BoxerId boxerId, String KEY) {
		Boxer boxer = new Boxer();
		boxer.setId(boxerId);
		boxer.setFirstName(
				cursor.getString(cursor.getColumnIndex(KEY + FIELD_FIRST_NAME)));
		boxer.setLastName(
				cursor.getString(cursor.getColumnIndex(KEY + FIELD_LAST_NAME)));
		boxer.setNickName(
				cursor.getString(cursor.getColumnIndex(KEY + FIELD_NICK_NAME)));
		boxer.setDateOfBirth(
				cursor.getLong(cursor.getColumnIndex(KEY + FIELD_DATE_OF_BIRTH)));
		boxer.setBoxerImg(
				BoxerImg.getByInt( cursor.getInt( cursor.getColumnIndex( KEY + FIELD_IMG )) ));
		boxer.setCountryCode(
				CountryCode.fromInt( cursor.getInt( cursor.getColumnIndex( KEY + FIELD_COUNTRY_CODE )) ));
		boxer.setWeightCategory(
				WeightCategory.fromInt( cursor.getInt( cursor.getColumnIndex( KEY + FIELD_WEIGHT_CATEGORY )) ));
		Company company = new Company( new CompanyId( 
				cursor.getLong( cursor.getColumnIndex(KEY + FIELD_COMPANY_ID) ) ));
		boxer.setCompany(company);
		return boxer;
	}
	
	/**
	 * BP prefixes the boxer columns, including the id; CP prefixes the company's "id" and "name"
	 * columns. Both prefixes must match the AS aliases of the query that produced the cursor.
	 */
	static Boxer toBoxer(Cursor cursor, String BP, String CP) {
		Boxer boxer = new Boxer();
		boxer.setId( new BoxerId( cursor.getLong( cursor.getColumnIndex( BP + FIELD_ID ) ) ));
		boxer.setFirstName(
				cursor.getString( cursor.getColumnIndex( BP + FIELD_FIRST_NAME ) ) );
		boxer.setLastName(
				cursor.getString( cursor.getColumnIndex( BP + FIELD_LAST_NAME ) ) );
		boxer.setNickName(
				cursor.getString( cursor.getColumnIndex( BP + FIELD_NICK_NAME ) ) );
		boxer.setDateOfBirth(
				cursor.getLong( cursor.getColumnIndex( BP + FIELD_DATE_OF_BIRTH ) ) );
		boxer.setBoxerImg(
				BoxerImg.getByInt( cursor.getInt( cursor.getColumnIndex( BP + FIELD_IMG )) ));
		boxer.setCountryCode(
				CountryCode.fromInt( cursor.getInt( cursor.getColumnIndex( BP + FIELD_COUNTRY_CODE )) ));
		boxer.setWeightCategory(
				WeightCategory.fromInt( cursor.getInt( cursor.getColumnIndex( BP + FIELD_WEIGHT_CATEGORY )) ));
		Company comp = new Company( 
				new CompanyId( cursor.getLong( cursor.getColumnIndex( CP + "id" ) )),
				cursor.getString( cursor.getColumnIndex( CP + "name" )) );
		boxer.setCompany(comp);
		return boxer;
	}
	
    /**
     * Walks the whole cursor from the first row and maps each row with extractSingle. The cursor
     * is not closed here; the caller owns it.
     */
    private List<Boxer> extract(Cursor cursor) {
        List<Boxer> result = new ArrayList<Boxer>();
        
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
        	Boxer ranking = extractSingle(cursor);
        	result.add(ranking);
        	cursor.moveToNext();
        }
        
        return result;
    }
	
	/**
	 * Reads by position in FIELDS order, so it only works on cursors queried with FIELDS. The
	 * company gets only its id, with no name.
	 */
	private Boxer extractSingle(Cursor cursor) {
		Boxer boxer = new Boxer();
		boxer.setId( new BoxerId( cursor.getLong( 0 ) ));
		boxer.setFirstName(cursor.getString( 1 ));
		boxer.setLastName(cursor.getString( 2 ));
		boxer.setNickName(cursor.getString( 3 ));
		boxer.setDateOfBirth(cursor.getLong( 4 ));
		boxer.setBoxerImg(BoxerImg.getByInt(cursor.getInt( 5 )));
		boxer.setCountryCode(CountryCode.fromInt(cursor.getInt( 6 )));
		Company comp = new Company(new CompanyId(cursor.getLong( 7 )));
		boxer.setCompany(comp);
		boxer.setWeightCategory(WeightCategory.fromInt(cursor.getInt( 8 )));
		return boxer;
	}
}
