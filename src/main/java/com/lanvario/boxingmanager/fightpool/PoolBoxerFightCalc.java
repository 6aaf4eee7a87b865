/*
 * Simulates the scheduled fights in AI operator mode and turns each outcome into a fight bulletin.
 * For each settings load fetched for the schedules, it builds settings, a logic and a box around
 * them, and lets the box operator simulate the fight. It then copies schedule data, boxers,
 * rounds, any knockout winner and both point totals into a bulletin collected in the returned
 * FightBulletins.
 */
package com.lanvario.boxingmanager.fightpool;

import android.content.Context;

import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.fight.FightBox;
import com.lanvario.boxingmanager.fight.FightBoxOperator;
import com.lanvario.boxingmanager.fight.FightBulletins;
import com.lanvario.boxingmanager.fight.FightLogic;
import com.lanvario.boxingmanager.fight.FightOperatorMode;
import com.lanvario.boxingmanager.fight.FightResult;
import com.lanvario.boxingmanager.fight.FightSettings;
import com.lanvario.boxingmanager.fight.FightSettingsLoad;
import com.lanvario.boxingmanager.fight.GetFightSettingsLoadCommand;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.FightSchedules;

import java.util.List;

class PoolBoxerFightCalc {

	static FightBulletins calc(FightSchedules fightSchedules, Context context)
			throws NoRunningGameException {
		List<FightSettingsLoad> loads = new GetFightSettingsLoadCommand(
				context).execute(fightSchedules);
		FightBulletins result = new FightBulletins();
		for (FightSettingsLoad load : loads) {
			FightSettings settings = new FightSettings(load,
					FightOperatorMode.AI);
			FightLogic fightLogic = new FightLogic(settings);
			FightBox fightBox = new FightBox(fightLogic, settings);
			FightResult fightResult = new FightBoxOperator(fightBox).simulate();
			result.add(toFightBulletin(fightResult, load, settings));
		}
		return result;
	}

	private static FightBulletin toFightBulletin(FightResult fightResult,
			FightSettingsLoad load, FightSettings settings) {
		FightBulletin bulletin = new FightBulletin();
		bulletin.setFightId(load.getFightSchedule().getFightId());
		// The tier comes from the settings' schedule, while the id and the time slot come from the
		// load's schedule.
		bulletin.setAssociationTear(settings.getFightSchedule()
				.getAssociationTear());
		bulletin.setTimeSlot(load.getFightSchedule().getTimeSlot());
		bulletin.setBoxerLeft(load.getBoxer(RingSide.LEFT));
		bulletin.setBoxerRight(load.getBoxer(RingSide.RIGHT));

		bulletin.setRoundsScheduled(settings.getRoundsAmount());
		bulletin.setRoundsStarted(fightResult.getLastRoundNumber().getValue());
		// A winner is recorded only for a knockout; for other results it stays unset here, and the
		// outcome rests on the two point totals below.
		if (fightResult.getSummary().isWonByKnockout()) {
			RingSide winnerSide = fightResult.getSummary().getWinner();
			bulletin.setWinner(load.getBoxer(winnerSide));
		}
		bulletin.setBoxerLeftPoints(fightResult.getSummary().getTotalPoints(
				RingSide.LEFT));
		bulletin.setBoxerRightPoints(fightResult.getSummary().getTotalPoints(
				RingSide.RIGHT));
		return bulletin;
	}
}
