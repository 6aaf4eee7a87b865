/*
 * Saves changed skills for a list of boxers and rebuilds the rankings from those skills, all
 * inside one database transaction on the shared game database. execute first writes each boxer's
 * skills through BoxerSkillsDao. It then groups the same in-memory skills objects by weight
 * category with distributeToWeight. It passes the groups to createAndStoreBoxerRanking, which
 * computes and inserts the rankings. Finally the resulting rankings go to PermissionDistributor.
 * All DAOs and the distributor receive the same db handle, so their writes commit or roll back
 * together.
 */
package com.lanvario.boxingmanager.creategame;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.BoxerSkillsDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.poolboxer.PermissionDistributor;
import com.lanvario.boxingmanager.ranking.CalcRankingBySkillsJob;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class UpdateBoxerSkillsCommand {
	
	private Context context;

	UpdateBoxerSkillsCommand(Context context) {
		this.context = context;
	}
	
	/**
	 * If any step throws before setTransactionSuccessful, endTransaction in the finally block
	 * rolls back every write of this call, including skill updates already made. The catch only
	 * rethrows the same SQLException, so the finally block still runs. Rankings are computed from
	 * the BoxerExt objects passed in, not re-read from the database.
	 */
	void execute(List<BoxerExt> boxerList) throws NoRunningGameException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
    		db.beginTransaction();
    		
    		BoxerSkillsDao dao = new BoxerSkillsDao(db);
    		for (BoxerExt boxer : boxerList) {
    			dao.update(boxer.getSkills());
    		}
    		
    		Map<WeightCategory, List<BoxerSkills>> skillsMap = 
    				distributeToWeight(boxerList);
        	List<BoxerRanking> rankings = 
        			createAndStoreBoxerRanking(skillsMap, db);
    		
    		PermissionDistributor.distributeBoxerItems(rankings, db);
        	
        	// This must stay the last step inside the try. Anything that runs after it and fails
        	// would still be committed, and removing it makes endTransaction discard all the
        	// updates.
        	db.setTransactionSuccessful();
        } catch (SQLException e) {
        	throw e;
        } finally {
            db.endTransaction();
        }
	}
	
	/**
	 * The same db handle is passed in so the inserted rankings join the caller's transaction. The
	 * list is returned so execute can hand exactly these rankings on to PermissionDistributor.
	 */
	private List<BoxerRanking> createAndStoreBoxerRanking(
			Map<WeightCategory, List<BoxerSkills>> skillsMap, SQLiteDatabase db) {
		List<BoxerRanking> rankings = 
				new CalcRankingBySkillsJob().execute(skillsMap);
		BoxerRankingDao rankingDao = new BoxerRankingDao(db);
		rankingDao.create(rankings);
		return rankings;
	}
	
	/**
	 * The map is seeded with an empty list for each of the three categories, so categories without
	 * boxers still appear. For example, two lightweights and one heavyweight give lists of sizes
	 * 2, 0 and 1. A boxer whose category is not one of the three seeded keys gets null from
	 * result.get, and the add then throws NullPointerException.
	 */
	private Map<WeightCategory, List<BoxerSkills>> distributeToWeight(
			List<BoxerExt> boxerList) {
		
		Map<WeightCategory, List<BoxerSkills>> result
				= new HashMap<WeightCategory, List<BoxerSkills>>();
		
		result.put(WeightCategory.LIGHTWEIGHT, new ArrayList<BoxerSkills>());
		result.put(WeightCategory.MIDDLEWEIGHT, new ArrayList<BoxerSkills>());
		result.put(WeightCategory.HEAVYWEIGHT, new ArrayList<BoxerSkills>());
		
		for (Iterator<BoxerExt> iter = boxerList.iterator(); iter.hasNext();) {
			BoxerExt boxerBundle = iter.next();
			Boxer boxer = boxerBundle.getBoxer();
			List<BoxerSkills> skillsList =
					result.get(boxer.getWeightCategory());
			skillsList.add(boxerBundle.getSkills());
		}
				
		return result;
	}
}
