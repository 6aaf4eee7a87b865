/*
 * Sets up the player's start in the current game inside one transaction. It picks a random stored
 * amateur, turns it into a boxer and raises its five skills by half, then creates that boxer and
 * sets its training slot FOUR to strength. It then reads the boxer's association tier from its
 * ranking, picks a random opponent from the candidates that PickFightOpponentCommand returns, and
 * creates the fight schedule it returns. Any exception ends the transaction without committing, so
 * none of these writes persist.
 */
package com.lanvario.boxingmanager.creategame;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.db.TrainingPlanDao;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.fightschedule.CreateFightScheduleCommand;
import com.lanvario.boxingmanager.fightschedule.PickFightOpponentCommand;
import com.lanvario.boxingmanager.ranking.LoadBoxerRankingCommand;
import com.lanvario.boxingmanager.squad.AmateurHelper;
import com.lanvario.boxingmanager.squad.CreateBoxerCommand;
import com.lanvario.boxingmanager.squad.LoadAmateursCommand;
import com.lanvario.boxingmanager.vos.Amateur;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerRankingExt;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.TrainingPlan;
import com.lanvario.boxingmanager.vos.TrainingSlot;
import com.lanvario.boxingmanager.vos.TrainingType;

import java.util.List;

class CreateGameSettingCommand {
	
	private Context context;
	
	CreateGameSettingCommand(Context context) {
		this.context = context;
	}
	
	FightSchedule execute() throws FinderException, NoRunningGameException {
		
		SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		FightSchedule result;

		try {
			
			db.beginTransaction();
			
			List<Amateur> amateurs = new LoadAmateursCommand(context).execute(db);
			
			// Needs at least one stored amateur. With 7 amateurs a draw of 0.42 gives index 2.
			int idx = (int)(Math.random()*amateurs.size());
			Amateur amateur = amateurs.get(idx);
			BoxerExt boxerBundle = AmateurHelper.toBoxer(amateur);
			adjustSkills(boxerBundle.getSkills());
			Boxer boxer = new CreateBoxerCommand(context).execute(boxerBundle,amateur,db);
			
			// set strength as training for our next fight boxer
			TrainingPlanDao tpDao = new TrainingPlanDao(db);
			// The plan is looked up by the new boxer's id, so this step must follow
			// CreateBoxerCommand.
			TrainingPlan tp = tpDao.findByBoxerId(boxer.getId());
			tp.setTrainingType(TrainingSlot.FOUR,TrainingType.STRENGTH);
			tpDao.update(tp);
			
			// pick opponent for our next fight
			AssociationTear associationTear = new LoadBoxerRankingCommand(context).execute(boxer.getId(),db).getAssociationTear();
			// The candidate list must be non-empty for the random pick below; the pick uses the
			// same floor-of-random scheme as the amateur choice.
			List<BoxerRankingExt> opponents = new PickFightOpponentCommand(context).execute(boxer, associationTear, db);
			idx = (int)(Math.random()*opponents.size());
			BoxerRankingExt opponent = opponents.get(idx);
			
			// finally creating fight for the pick opponent
			result = new CreateFightScheduleCommand(context).execute(boxer, opponent.getBoxer(), true, db);
			
			db.setTransactionSuccessful();
			
		} catch(FinderException e) {
			Log.e(getClass().getName(),"failed to create game setting!",e);
			throw e;
		} finally {
			db.endTransaction();
		}
		
		return result;
	}

	/**
	 * Multiplies each of the five skills by 1.5 in place, so an attack of 40 becomes 60. No upper
	 * limit is applied here.
	 */
	private void adjustSkills(BoxerSkills skills) {
		// FIXME: define constant
		float factor = 1.5f;
		skills.setAttack(skills.getAttack()*factor);
		skills.setDefense(skills.getDefense()*factor);
		skills.setStrength(skills.getStrength()*factor);
		skills.setAgility(skills.getAgility()*factor);
		skills.setStamina(skills.getStamina()*factor);
	}


}
