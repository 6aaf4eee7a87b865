/*
 * Builds the opponent candidate list for a boxer. The one-argument execute wraps the work in its
 * own transaction. The db form loads the boxer's fight bulletins and the extended rankings for the
 * given tear and the boxer's weight category, and lets PickFightOpponentsJob derive an opponent
 * type from the bulletins. It then removes the other boxers of the boxer's company and lets
 * PickFightOpponentsJob select candidates from what remains.
 */
package com.lanvario.boxingmanager.fightschedule;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.FightBulletinDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerRankingExt;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PickFightOpponentCommand {
	private Context context;
	
	public PickFightOpponentCommand(Context context) {
		this.context = context;
	}

	List<BoxerRankingExt> execute(Boxer boxer,
	AssociationTear associationTear)
	throws NoRunningGameException {
		final SQLiteOpenHelper helper =
			GameDatabaseHelper.getInstance(context);
		final SQLiteDatabase db = helper.getWritableDatabase();
		
		try {
			db.beginTransaction();
			final List<BoxerRankingExt> list = execute(boxer, associationTear, db);
			db.setTransactionSuccessful();
			return list;
		} catch (SQLException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}
	
	public List<BoxerRankingExt> execute(Boxer boxer,
	AssociationTear associationTear, SQLiteDatabase db) {
		final WeightCategory weight = boxer.getWeightCategory();
		final List<FightBulletin> bulletins = new FightBulletinDao(db)
			.findByBoxerId(boxer.getId(), 6);
		final Set<BoxerRankingExt> rankings =
			new BoxerRankingDao(db).findAllExtended(associationTear, weight);
		final FightOpponentType opponentType =
			PickFightOpponentsJob.getFightOpponentType(boxer, bulletins);
		// Runs after the opponent type has been chosen and before selection, so boxers from the
		// same company can't become candidates.
		removeSameCompanyBoxer(boxer, rankings);
		return PickFightOpponentsJob
			.getOpponentCandidates(boxer, rankings, opponentType);
	}
	
	private void removeSameCompanyBoxer(Boxer boxer,
	Set<BoxerRankingExt> rankings) {
		Iterator<BoxerRankingExt> it = rankings.iterator();
		while (it.hasNext()) {
			final BoxerRankingExt record = it.next();
			// The boxer itself is skipped instead of removed, even though it shares its own
			// company, so it stays in the set given to getOpponentCandidates.
			if (boxer.equals(record.getBoxer()))
				continue;
			else if (boxer.getCompany().equals(
			record.getBoxer().getCompany()))
				it.remove();
		}
	}
}
