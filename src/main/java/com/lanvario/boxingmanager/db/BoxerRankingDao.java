/*
 * Reads and writes the boxer_ranking table, where each row places one boxer at a rank within a
 * tier and weight category, with points and a champion flag. Writes pass through toContentValues.
 * Plain reads select the columns in FIELDS order and map them by position in extractSingle. Joined
 * reads give every column a prefixed alias, and toBoxerRanking plus the static mappers of
 * BoxerDao, BoxerPerformanceDao and BoxerSkillsDao look those aliases up by name. Every query
 * method closes its cursor before it returns normally; extract leaves that to its callers.
 */
package com.lanvario.boxingmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.fight.RankingPerformanceSections;
import com.lanvario.boxingmanager.poolboxer.RankingSkillsSections;
import com.lanvario.boxingmanager.ranking.RankingSectionKey;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPerformance;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.BoxerRankingExt;
import com.lanvario.boxingmanager.vos.BoxerRankingPerformance;
import com.lanvario.boxingmanager.vos.BoxerRankingSkills;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class BoxerRankingDao {

	/**
	 * Handle supplied by the caller and used for every statement; this class neither opens nor
	 * closes it.
	 */
	private SQLiteDatabase db;
	
	private static final String TABLE_NAME = "boxer_ranking";
	/**
	 * The string is the real column name, so it must stay in step with getCreateString, the
	 * aliases built in the joined queries, and the tier column of the other tables that use the
	 * same spelling.
	 */
	private static final String FIELD_TIER = "tear";
	private static final String FIELD_CHAMPION = "champion";
	private static final String FIELD_RANK = "rank";
	private static final String FIELD_WEIGHT_CATEGORY = "weight_category";
	private static final String FIELD_BOXER_ID = "boxer_id";
	private static final String FIELD_POINTS = "points";
	
	/**
	 * The order is part of the contract: extractSingle reads indexes 0 to 5 in exactly this order,
	 * so reordering or inserting a field shifts every value it maps.
	 */
	private String[] FIELDS = {
					FIELD_TIER,
					FIELD_CHAMPION,
					FIELD_RANK,
					FIELD_WEIGHT_CATEGORY,
					FIELD_BOXER_ID,
					FIELD_POINTS};
	
	public BoxerRankingDao(SQLiteDatabase db) {
		this.db = db;
	}
	
	/**
	 * The primary key is (tier, rank, weight category), so each section holds at most one row per
	 * rank. boxer_id has no uniqueness constraint, and findByBoxerId must therefore check the row
	 * count itself.
	 */
	static String getCreateString() {
		StringBuilder buf = new StringBuilder();
		buf.append("CREATE TABLE ");
		buf.append(TABLE_NAME);
		buf.append("(");
		buf.append(FIELD_TIER).append(" INTEGER NOT NULL,");
		buf.append(FIELD_CHAMPION).append(" INTEGER NOT NULL,");
		buf.append(FIELD_RANK).append(" INTEGER NOT NULL,");
		buf.append(FIELD_WEIGHT_CATEGORY).append(" INTEGER NOT NULL,");
		buf.append(FIELD_BOXER_ID).append(" INTEGER NOT NULL,");
		buf.append(FIELD_POINTS).append(" REAL NOT NULL,");
		buf.append(" PRIMARY KEY (");
		buf.append(FIELD_TIER).append(", ");
		buf.append(FIELD_RANK).append(", ");
		buf.append(FIELD_WEIGHT_CATEGORY);
		buf.append("), ");
		buf.append("FOREIGN KEY (");
		buf.append(FIELD_BOXER_ID).append(") REFERENCES ");
		buf.append("boxer");
		buf.append(" (id));");
		return buf.toString();
	}
	
	/**
	 * Inserts the rankings one after another without opening a transaction. If one insert fails,
	 * the SQLException stops the loop and the rows already inserted stay unless the caller rolls
	 * back its own transaction.
	 */
	public void create(Collection<BoxerRanking> rankings) {
		for (BoxerRanking ranking : rankings) {
			create(ranking);
		}
	}
	
	/**
	 * insertOrThrow raises SQLException on a constraint clash, for example a second row with the
	 * same tier, rank and weight category.
	 */
	private void create(BoxerRanking ranking) throws SQLException {
		ContentValues values = toContentValues(ranking);
		db.insertOrThrow(TABLE_NAME, null, values);
	}
	
	public Set<BoxerRankingExt> findAllExtended() {
		return findAllExtended(null, null);
	}
	
	/**
	 * The filter is applied only when both arguments are non-null; if just one is given, every row
	 * is returned as with the no-argument overload.
	 */
	public Set<BoxerRankingExt> findAllExtended(AssociationTear tier, WeightCategory weightCategory) {
		return findAllExtendedIntern(tier, weightCategory, -1);
	}
	
	/**
	 * A limit of zero or less adds no LIMIT clause, which is how the public overloads request all
	 * rows. The TreeSet sorts by tier value, then weight category value, then rank, e.g. (1, 2,
	 * rank 3) before (1, 2, rank 5). Entries that compare equal would be dropped, but the primary
	 * key keeps that triple unique.
	 */
	private Set<BoxerRankingExt> findAllExtendedIntern(
			AssociationTear tier, 
			WeightCategory weightCategory,
			int limit) {
		Set<BoxerRankingExt> result = new TreeSet<BoxerRankingExt>(new Comparator<BoxerRankingExt>() {
			@Override
			public int compare(BoxerRankingExt bre1, BoxerRankingExt bre2) {
				BoxerRanking br1 = bre1.getBoxerRanking();
				BoxerRanking br2 = bre2.getBoxerRanking();
				int tmp = br1.getAssociationTear().getValue() - br2.getAssociationTear().getValue();
				if (tmp == 0) {
					tmp = br1.getWeightCategory().getValue() - br2.getWeightCategory().getValue();
					tmp = (tmp == 0) ? br1.getRank() - br2.getRank() : tmp;
				}
				return tmp;
			}
		});
		// Both ranking and boxer rows have a weight_category column, so every selected column gets
		// a table-specific prefix (A_weight_category vs B_weight_category). The mappers are given
		// the same prefix to find their columns.
		String PREFIX1 = "A_";
		String PREFIX2 = "B_";
		String PREFIX3 = "C_";

		StringBuilder buf = new StringBuilder();
		buf.append("SELECT ");
		buf.append("a.").append(FIELD_TIER).append(" AS ").append(PREFIX1).append(FIELD_TIER);
		buf.append(", ");
		buf.append("a.").append(FIELD_CHAMPION).append(" AS ").append(PREFIX1).append(FIELD_CHAMPION);
		buf.append(", ");
		buf.append("a.").append(FIELD_RANK).append(" AS ").append(PREFIX1).append(FIELD_RANK);
		buf.append(", ");
		buf.append("a.").append(FIELD_WEIGHT_CATEGORY).append(" AS ").append(PREFIX1).append(FIELD_WEIGHT_CATEGORY);
		buf.append(", ");
		buf.append("a.").append(FIELD_BOXER_ID).append(" AS ").append(PREFIX1).append(FIELD_BOXER_ID);
		buf.append(", ");
		buf.append("a.").append(FIELD_POINTS).append(" AS ").append(PREFIX1).append(FIELD_POINTS);
		for (String field : new String[] {"first_name", "last_name", "nick_name", "date_of_birth",
				"boxer_img", "country_code", "company_id", "weight_category"}) {
			buf.append(", ");
			buf.append("b.").append(field);
			buf.append(" AS ").append(PREFIX2).append(field);
		}
		for (String field : new String[] {"win", "win_by_ko", "loss", "loss_by_ko", "draw",
				"country_champion", "continent_champion", "world_champion"}) {
			buf.append(", ");
			buf.append("c.").append(field);
			buf.append(" AS ").append(PREFIX3).append(field);
		}
		buf.append(" FROM ");
		
		buf.append(TABLE_NAME);
		buf.append(" a ");
		// LEFT JOINs keep ranking rows that have no matching boxer or performance row; for such a
		// row the b. and c. columns come back NULL.
		buf.append(" LEFT JOIN ");
		buf.append("boxer");
		buf.append(" b ");
		buf.append("ON a.").append(FIELD_BOXER_ID).append(" = b.").append("id");
		
		buf.append(" LEFT JOIN ");
		buf.append("boxer_performance");
		buf.append(" c ");
		buf.append("ON a.").append(FIELD_BOXER_ID).append(" = c.").append("boxer_id");
		
		// Enum values are inlined as integers rather than bound as arguments.
		if (tier != null && weightCategory != null) {
			buf.append(" WHERE ");
			buf.append("a.").append(FIELD_TIER).append("=").append(tier.getValue());
			buf.append(" AND ");
			buf.append("a.").append(FIELD_WEIGHT_CATEGORY).append("=").append(weightCategory.getValue());
		}
		
		if (limit > 0) {
			buf.append(" LIMIT ").append(limit);
		}
		Cursor cursor = db.rawQuery(buf.toString(), null);
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop body
		// never runs and an empty set is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			BoxerRanking ranking = toBoxerRanking(cursor, PREFIX1);
			// The boxer id comes from the ranking row rather than b.id, so it is set even when the
			// boxer join found nothing.
			BoxerId boxerId = ranking.getBoxerId();
			Boxer boxer = BoxerDao.toBoxer(cursor, boxerId, PREFIX2);
			BoxerPerformance performance = BoxerPerformanceDao.toBoxerPerformance(cursor, boxerId, PREFIX3);
			result.add(new BoxerRankingExt(ranking, boxer, performance));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}
	
	/**
	 * An empty key list returns an empty RankingSkillsSections without querying. Otherwise the
	 * selected sections are ORed together, and each is a tier-and-weight-category pair.
	 */
	public RankingSkillsSections findAllRankingToSkills(List<RankingSectionKey> sectionKeys) {
		RankingSkillsSections result = new RankingSkillsSections();
		if (!sectionKeys.isEmpty()) {
			String PREFIX1 = "A_";
			String PREFIX2 = "C_";
	
			// generate the WHERE-condition		
			String whereCond = "";
			for (RankingSectionKey key : sectionKeys) {
				whereCond += " (a." + FIELD_TIER + " = " + key.getAssociationTear().getValue() + 
						" AND a." + FIELD_WEIGHT_CATEGORY + " = " + key.getWeightCategory().getValue() + ") OR";
			}
			// Drops the trailing " OR" (three characters). Two keys give " (a.tear = 1 AND
			// a.weight_category = 2) OR (a.tear = 1 AND a.weight_category = 3)".
			whereCond = whereCond.substring(0, whereCond.length() - 3);
			
			StringBuilder buf = new StringBuilder();
			buf.append("SELECT ");
			buf.append("a.").append(FIELD_TIER).append(" AS ").append(PREFIX1).append(FIELD_TIER);
			buf.append(", ");
			buf.append("a.").append(FIELD_CHAMPION).append(" AS ").append(PREFIX1).append(FIELD_CHAMPION);
			buf.append(", ");
			buf.append("a.").append(FIELD_RANK).append(" AS ").append(PREFIX1).append(FIELD_RANK);
			buf.append(", ");
			buf.append("a.").append(FIELD_WEIGHT_CATEGORY).append(" AS ").append(PREFIX1).append(FIELD_WEIGHT_CATEGORY);
			buf.append(", ");
			buf.append("a.").append(FIELD_BOXER_ID).append(" AS ").append(PREFIX1).append(FIELD_BOXER_ID);
			buf.append(", ");
			buf.append("a.").append(FIELD_POINTS).append(" AS ").append(PREFIX1).append(FIELD_POINTS);
			// Skill columns are aliased with C_ so BoxerSkillsDao.toBoxerSkills can find them by
			// name.
			for (String field : new String[] {"attack", "defense", "strength", "stamina", "agility",
					"growth_per_bullet"}) {
				buf.append(", ");
				buf.append("c.").append(field);
				buf.append(" AS ").append(PREFIX2).append(field);
			}
			buf.append(" FROM ");
			
			buf.append(TABLE_NAME);
			buf.append(" a ");
			buf.append(" LEFT JOIN ");
			buf.append("boxer_skills");
			buf.append(" c ");
			buf.append("ON a.").append(FIELD_BOXER_ID).append(" = c.").append("boxer_id");
			
			buf.append(" WHERE ").append(whereCond);
			Cursor cursor = db.rawQuery(buf.toString(), null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				BoxerRanking ranking = toBoxerRanking(cursor, PREFIX1);
				
				BoxerSkills skills = BoxerSkillsDao.toBoxerSkills(cursor, ranking.getBoxerId(), PREFIX2);
				result.addRanking(new BoxerRankingSkills(ranking, skills));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Same query shape as findAllRankingToSkills, but it joins performance instead of skills and
	 * wraps each row in a BoxerRankingPerformance. It is told apart from the other findAllExtended
	 * overloads only by its parameter type.
	 */
	public RankingPerformanceSections findAllExtended(List<RankingSectionKey> sectionKeys) {
		RankingPerformanceSections result = new RankingPerformanceSections();
		if (!sectionKeys.isEmpty()) {
			String PREFIX1 = "A_";
			String PREFIX2 = "C_";
	
			// generate the WHERE-condition		
			String whereCond = "";
			for (RankingSectionKey key : sectionKeys) {
				whereCond += " (a." + FIELD_TIER + " = " + key.getAssociationTear().getValue() + 
						" AND a." + FIELD_WEIGHT_CATEGORY + " = " + key.getWeightCategory().getValue() + ") OR";
			}
			// Removes the trailing " OR" left by the loop, as in findAllRankingToSkills.
			whereCond = whereCond.substring(0, whereCond.length() - 3);
			
			StringBuilder buf = new StringBuilder();
			buf.append("SELECT ");
			buf.append("a.").append(FIELD_TIER).append(" AS ").append(PREFIX1).append(FIELD_TIER);
			buf.append(", ");
			buf.append("a.").append(FIELD_CHAMPION).append(" AS ").append(PREFIX1).append(FIELD_CHAMPION);
			buf.append(", ");
			buf.append("a.").append(FIELD_RANK).append(" AS ").append(PREFIX1).append(FIELD_RANK);
			buf.append(", ");
			buf.append("a.").append(FIELD_WEIGHT_CATEGORY).append(" AS ").append(PREFIX1).append(FIELD_WEIGHT_CATEGORY);
			buf.append(", ");
			buf.append("a.").append(FIELD_BOXER_ID).append(" AS ").append(PREFIX1).append(FIELD_BOXER_ID);
			buf.append(", ");
			buf.append("a.").append(FIELD_POINTS).append(" AS ").append(PREFIX1).append(FIELD_POINTS);
			for (String field : new String[] {"win", "win_by_ko", "loss", "loss_by_ko", "draw",
					"country_champion", "continent_champion", "world_champion"}) {
				buf.append(", ");
				buf.append("c.").append(field);
				buf.append(" AS ").append(PREFIX2).append(field);
			}
			buf.append(" FROM ");
			
			buf.append(TABLE_NAME);
			buf.append(" a ");
			buf.append(" LEFT JOIN ");
			buf.append("boxer_performance");
			buf.append(" c ");
			buf.append("ON a.").append(FIELD_BOXER_ID).append(" = c.").append("boxer_id");
			
			buf.append(" WHERE ").append(whereCond);
			Cursor cursor = db.rawQuery(buf.toString(), null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				BoxerRanking ranking = toBoxerRanking(cursor, PREFIX1);
				
				BoxerPerformance performance = BoxerPerformanceDao.toBoxerPerformance(cursor, ranking.getBoxerId(), PREFIX2);
				result.addRanking(new BoxerRankingPerformance(ranking, performance));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Exactly one row must match: zero rows, or several rows for the same boxer in different
	 * sections, both raise FinderException.
	 */
	public BoxerRanking findByBoxerId(BoxerId boxerId) throws FinderException {
		Cursor cursor = db.query(
				TABLE_NAME, 
				FIELDS, 
				FIELD_BOXER_ID + " = ?",
				new String[] {Long.toString(boxerId.longValue())},
				null, 
				null, 
				null);
		if (cursor.getCount() != 1) {
			cursor.close();
			throw new FinderException("failed to load boxer performance by id=" + boxerId);
		}
		// Positions the cursor on the single row before extractSingle reads it by column index.
		if (!cursor.moveToFirst()) {
			cursor.close();
			throw new FinderException("failed to load boxer performance by id=" + boxerId);
		}
		BoxerRanking result = extractSingle(cursor);
		cursor.close();
		return result;
	}
	
	/**
	 * An empty collection yields an empty list without a query. Ids are inlined into an IN list,
	 * so a duplicate id still matches each row once, and the result follows database order rather
	 * than input order.
	 */
	public List<BoxerRanking> findByBoxerIds(Collection<BoxerId> boxerIds) {
		List<BoxerRanking> result = new ArrayList<BoxerRanking>();
		if (!boxerIds.isEmpty()) {
			// create the list of boxer-ids
			String idsCond = "";
			for (BoxerId boxerId : boxerIds) {
				idsCond += boxerId.longValue() + ",";
			}
			// Strips the last comma, so ids 4 and 7 become "4,7".
			idsCond = idsCond.substring(0, idsCond.length() - 1);
			
			// build the SQL query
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
			buf.append(" WHERE ");
			buf.append(FIELD_BOXER_ID);
			buf.append(" in ");
			buf.append("(");
			buf.append(idsCond);
			buf.append(")");
			
			Cursor cursor = db.rawQuery(buf.toString(), null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				BoxerRanking record = extractSingle(cursor);
				result.add(record);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}
	
	/**
	 * No ORDER BY is given, so row order is whatever SQLite returns.
	 */
	public List<BoxerRanking> findAll() {
		Cursor cursor = db.query(
				TABLE_NAME, 
				FIELDS, 
				null, 
				null, 
				null, 
				null, 
				null);
		List<BoxerRanking> result = extract(cursor);
		cursor.close();
		return result;
	}
	
	public List<BoxerRanking> findByWeightCategory(
			AssociationTear associationTear, 
			WeightCategory weightCategory) {
		// The placeholders list weight category before tier, and the argument array follows that
		// same order.
		Cursor cursor = db.query(
				TABLE_NAME, 
				FIELDS, 
				FIELD_WEIGHT_CATEGORY + " = ? AND " + FIELD_TIER + " = ?",
				new String[] {
					Integer.toString(weightCategory.getValue()),
					Integer.toString(associationTear.getValue())},
				null, 
				null, 
				null);
		List<BoxerRanking> result = extract(cursor);
		cursor.close();
		return result;
	}
	
	/**
	 * Matches on boxer id alone, so every row of that boxer is overwritten with all six values,
	 * including tier, rank and weight category.
	 */
	private void update(BoxerRanking ranking) {
		ContentValues values = toContentValues(ranking);
		String whereClause = FIELD_BOXER_ID + " = ?";
		String[] whereArg = {Long.toString(ranking.getBoxerId().longValue())};
		db.update(TABLE_NAME, values, whereClause, whereArg);
	}
	
	/**
	 * Deletes every row of one section, whatever its rank.
	 */
	public void flush(AssociationTear associationTear, WeightCategory weightCategory) {
		String whereClause = 
				FIELD_WEIGHT_CATEGORY + " = ? AND " +
				FIELD_TIER + " = ?";
		db.delete(
				TABLE_NAME, 
				whereClause, 
				new String[] {
						Integer.toString(weightCategory.getValue()),
						Integer.toString(associationTear.getValue())});
	}
	
	/**
	 * Removes all ranking rows of the boxer, in every section.
	 */
	public void delete(BoxerId boxerId) {
		String whereClause = FIELD_BOXER_ID + " = ?";
		String[] whereArg = {Long.toString(boxerId.longValue())};
		db.delete(TABLE_NAME, whereClause, whereArg);
	}
	
	/**
	 * Reads every row by position but does not close the cursor; each caller closes it afterwards.
	 */
	private List<BoxerRanking> extract(Cursor cursor) {
		List<BoxerRanking> result = new ArrayList<BoxerRanking>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			BoxerRanking ranking = extractSingle(cursor);
			result.add(ranking);
			cursor.moveToNext();
		}
		return result;
	}
	
	private BoxerRanking extractSingle(Cursor cursor) {
		BoxerRanking ranking = new BoxerRanking();
		ranking.setAssociationTear(AssociationTear.fromInt(cursor.getInt(0)));
		// The champion flag is stored as 1 or 0; any other stored value reads as false.
		ranking.setChampion(cursor.getInt(1) == 1);
		ranking.setRank(cursor.getInt(2));
		ranking.setWeightCategory(WeightCategory.fromInt(cursor.getInt(3)));
		ranking.setBoxerId(new BoxerId(cursor.getLong(4)));
		ranking.setPoints(cursor.getFloat(5));
		return ranking;
	}
	
	/**
	 * Maps by column name, so it works with any select list that aliases the six ranking columns
	 * as KEY plus the field name.
	 */
	private BoxerRanking toBoxerRanking(Cursor cursor, String KEY) {
		BoxerRanking ranking = new BoxerRanking();
		ranking.setAssociationTear(AssociationTear.fromInt(cursor.getInt(cursor.getColumnIndex(KEY + FIELD_TIER))));
		ranking.setChampion(cursor.getInt(cursor.getColumnIndex(KEY + FIELD_CHAMPION)) == 1);
		ranking.setRank(cursor.getInt(cursor.getColumnIndex(KEY + FIELD_RANK)));
		ranking.setWeightCategory(WeightCategory.fromInt(cursor.getInt(cursor.getColumnIndex(KEY + FIELD_WEIGHT_CATEGORY))));
		ranking.setBoxerId(new BoxerId(cursor.getLong(cursor.getColumnIndex(KEY + FIELD_BOXER_ID))));
		ranking.setPoints(cursor.getFloat(cursor.getColumnIndex(KEY + FIELD_POINTS)));
		return ranking;
	}
	
	private ContentValues toContentValues(BoxerRanking ranking) {
		ContentValues values = new ContentValues();
		values.put(FIELD_TIER, ranking.getAssociationTear().getValue());
		// Written as 1 or 0 to match the == 1 test used when reading.
		values.put(FIELD_CHAMPION, ranking.isChampion() ? 1 : 0);
		values.put(FIELD_RANK, ranking.getRank());
		values.put(FIELD_WEIGHT_CATEGORY, ranking.getWeightCategory().getValue());
		values.put(FIELD_BOXER_ID, ranking.getBoxerId().longValue());
		values.put(FIELD_POINTS, ranking.getPoints());
		return values;
	}
}
