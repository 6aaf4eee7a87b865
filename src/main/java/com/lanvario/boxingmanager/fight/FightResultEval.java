/*
 * Turns a finished fight into a bulletin and stores it. save builds a FightBulletin from the
 * result, the settings and the schedule, wraps the bulletin and the schedule into one-element
 * collections, and passes both to SaveFightBulletinsCommand. A NoRunningGameException is logged
 * and swallowed, so the caller gets no sign of the failure.
 */
package com.lanvario.boxingmanager.fight;

import android.content.Context;
import android.util.Log;

import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.FightSchedules;

import java.util.ArrayList;
import java.util.List;

public class FightResultEval {

  private Context context;

  public FightResultEval(Context context) {
    this.context = context;
  }

  public void save(
    FightResult fightResult,
    FightSettings settings,
    FightSchedule schedule)
  {
    FightBulletin bulletin = toFightBulletin(fightResult, settings, schedule);
    try {
      new SaveFightBulletinsCommand(context).execute(
        toFightBulletins(bulletin),
        toFightSchedules(schedule)
      );
    } catch (NoRunningGameException e) {
      Log.e(getClass().getName(), "failed to delete fight schedule!");
    }
  }

  private FightSchedules toFightSchedules(FightSchedule schedule) {
    List<FightSchedule> scheduleList = new ArrayList<FightSchedule>();
    scheduleList.add(schedule);
    return new FightSchedules(scheduleList);
  }

  private FightBulletins toFightBulletins(FightBulletin bulletin) {
    FightBulletins bulletins = new FightBulletins();
    bulletins.add(bulletin);
    return bulletins;
  }

  private FightBulletin toFightBulletin(
    FightResult fightResult,
    FightSettings settings,
    FightSchedule schedule)
  {
    FightBulletin bulletin = new FightBulletin();
    bulletin.setFightId(schedule.getFightId());
    bulletin.setAssociationTear(schedule.getAssociationTear());
    bulletin.setTimeSlot(schedule.getTimeSlot());
    bulletin.setBoxerLeft(settings.getBoxer(RingSide.LEFT));
    bulletin.setBoxerRight(settings.getBoxer(RingSide.RIGHT));

    bulletin.setRoundsScheduled(settings.getRoundsAmount());
    // Rounds started is the last stored round number, which can be below the scheduled count when
    // a fight ends early.
    bulletin.setRoundsStarted(fightResult.getLastRoundNumber().getValue());
    // Only a knockout names a winner here; after a points decision the winner is left unset and
    // the totals below carry the outcome, while after a knockout both totals are zero.
    if (fightResult.getSummary().isWonByKnockout()) {
      RingSide winnerSide = fightResult.getSummary().getWinner();
      bulletin.setWinner(settings.getBoxer(winnerSide));
    }

    bulletin.setBoxerLeftPoints(fightResult.getSummary().getTotalPoints(RingSide.LEFT));
    bulletin.setBoxerRightPoints(fightResult.getSummary().getTotalPoints(RingSide.RIGHT));

    return bulletin;
  }

}
