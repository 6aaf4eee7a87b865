/*
 * Builds the Intents that move between the game's screens; callers pass them to startActivity
 * themselves. Every public method targets one activity and sets FLAG_ACTIVITY_REORDER_TO_FRONT, so
 * an instance already in the task is brought forward instead of a new one being stacked. Most
 * methods attach their argument as an extra keyed by its runtime class name, so the receiving
 * activity must read it under that same name. toSquad uses a fixed key instead, and toFightPreview
 * hands its fight id over through GamePreferences rather than the Intent.
 */
package com.lanvario.boxingmanager.shared;

import android.content.Context;
import android.content.Intent;

import com.lanvario.boxingmanager.boxer.BoxerFightHistoryActivity;
import com.lanvario.boxingmanager.boxer.HallOfFameActivity;
import com.lanvario.boxingmanager.fight.FightResult;
import com.lanvario.boxingmanager.fight.FightSettings;
import com.lanvario.boxingmanager.fightpool.PoolBoxerFightsActivity;
import com.lanvario.boxingmanager.fightschedule.FightScheduleActivity;
import com.lanvario.boxingmanager.fightschedule.FightScheduleParams;
import com.lanvario.boxingmanager.fightview.FightActivity;
import com.lanvario.boxingmanager.fightview.FightPreviewActivity;
import com.lanvario.boxingmanager.fightview.FightVictoryCeremonyActivity;
import com.lanvario.boxingmanager.office.OfficeActivity;
import com.lanvario.boxingmanager.office.OfficeParams;
import com.lanvario.boxingmanager.ranking.RankingListActivity;
import com.lanvario.boxingmanager.schedule.LeftoverActivity;
import com.lanvario.boxingmanager.shop.RoundEndCountdownActivity;
import com.lanvario.boxingmanager.shop.RoundEndCountdownParams;
import com.lanvario.boxingmanager.shop.ShopActivity;
import com.lanvario.boxingmanager.shop.UnlockEndlessGameActivity;
import com.lanvario.boxingmanager.squad.AmateurOverviewActivity;
import com.lanvario.boxingmanager.squad.AmateurOverviewParams;
import com.lanvario.boxingmanager.squad.SquadOverviewActivity;
import com.lanvario.boxingmanager.training.TrainingImpactList;
import com.lanvario.boxingmanager.training.TrainingPlanActivity;
import com.lanvario.boxingmanager.training.TrainingReportActivity;
import com.lanvario.boxingmanager.util.GamePreferences;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.FightId;
import com.lanvario.boxingmanager.vos.FightSchedules;
import com.lanvario.boxingmanager.vos.TaskSchedule;
import com.lanvario.boxingmanager.vos.WeightCategory;

public class Forwarder {

	public static Intent toOffice(final Context context) {
		// Passes a fresh default OfficeParams, so the office screen finds its extra even when the
		// caller has nothing to send.
		return toOffice(new OfficeParams(), context);
	}

	public static Intent toOffice(final OfficeParams params, final Context context) {
		Intent intent = new Intent(context, OfficeActivity.class);
		// getClass().getName() gives the runtime class. A subclass instance is therefore stored
		// under the subclass's name, not under OfficeParams.
		intent.putExtra(params.getClass().getName(), params);
		// When an office instance is already running, it is brought forward and receives this
		// intent through onNewIntent instead of onCreate.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent toShop(final Context context) {
		// Carries no extras, so the shop screen gets only the target and the flag.
		Intent intent = new Intent(context, ShopActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent toFightSchedule(final FightScheduleParams params, final Context context) {
		Intent intent = new Intent(context, FightScheduleActivity.class);
		intent.putExtra(params.getClass().getName(), params);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent toFightPreview(final FightId fightId, final Context context) {
		// The fight id is written to GamePreferences before the intent is built, so the preview
		// screen reads it from preferences, not from an extra. The stored id stays in place after
		// this call returns.
		GamePreferences.setNextFightId(context, fightId);
		Intent intent = new Intent(context, FightPreviewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent toFight(FightSettings fightSettings, final Context context) {
		Intent intent = new Intent(context, FightActivity.class);
		// The fight settings travel as the extra, keyed by their runtime class name, exactly as
		// with the other parameter objects.
		intent.putExtra(fightSettings.getClass().getName(), fightSettings);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent toRankingList(final Context context) {
		// This public overload sends no tear or weight category, so the ranking screen receives no
		// filter extras.
		Intent intent = new Intent(context, RankingListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent toHallOfFame(final Context context) {
		Intent intent = new Intent(context, HallOfFameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent toTrainingPlan(final Context context) {
		Intent intent = new Intent(context, TrainingPlanActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent toTrainingReport(final Context context, TrainingImpactList impact) {
		Intent intent = new Intent(context, TrainingReportActivity.class);
		// The impact list is attached under its runtime class name for the report screen to read.
		intent.putExtra(impact.getClass().getName(), impact);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	/**
	 * Unlike the public builders, this one sets no flags, so the activity's normal launch
	 * behaviour applies. Two extras are attached here, each keyed by its own class name.
	 */
	private static Intent toRankingList(final AssociationTear tear, final WeightCategory weightCategory,
			final Context context) {
		Intent intent = new Intent(context, RankingListActivity.class);
		intent.putExtra(tear.getClass().getName(), tear);
		intent.putExtra(weightCategory.getClass().getName(), weightCategory);
		return intent;
	}

	public static Intent toAmateurOverview(final AmateurOverviewParams params, final Context context) {
		Intent intent = new Intent(context, AmateurOverviewActivity.class);
		intent.putExtra(params.getClass().getName(), params);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent toFightVictoryCeremony(FightResult fightResult, final Context context) {
		Intent intent = new Intent(context, FightVictoryCeremonyActivity.class);
		// The fight result travels under its runtime class name for the ceremony screen.
		intent.putExtra(fightResult.getClass().getName(), fightResult);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent toBoxerFightHistory(Boxer boxer, Context context) {
		Intent intent = new Intent(context, BoxerFightHistoryActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// The boxer is keyed by its runtime class name here, while toSquad stores a boxer under
		// the fixed key INTENT_PARAM_BOXER; the two screens read different keys.
		intent.putExtra(boxer.getClass().getName(), boxer);
		return intent;
	}

	public static Intent toSquad(Boxer boxer, Context context) {
		Intent intent = new Intent(context, SquadOverviewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// A null boxer leaves the extra out entirely. toSquad(Context) relies on this to open the
		// squad screen without a preselected boxer.
		if (boxer != null) {
			intent.putExtra("INTENT_PARAM_BOXER", boxer);
		}
		return intent;
	}

	public static Intent toSquad(Context context) {
		return toSquad(null, context);
	}

	public static Intent toPoolBoxerFightsCalc(Context context, FightSchedules fightSchedules) {
		Intent intent = new Intent(context, PoolBoxerFightsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// The whole FightSchedules object is attached as the extra, keyed by its class name.
		intent.putExtra(fightSchedules.getClass().getName(), fightSchedules);
		return intent;
	}

	public static Intent toLeftoverTasks(final TaskSchedule taskSchedule, Context context) {
		Intent intent = new Intent(context, LeftoverActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// The task schedule goes under its class name, the same way as the other parameter
		// objects.
		intent.putExtra(taskSchedule.getClass().getName(), taskSchedule);
		return intent;
	}

	public static Intent toGameEndUnlock(Context context) {
		Intent intent = new Intent(context, UnlockEndlessGameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public static Intent toRoundEndCountdown(RoundEndCountdownParams params, Context context) {
		Intent intent = new Intent(context, RoundEndCountdownActivity.class);
		intent.putExtra(params.getClass().getName(), params);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}
}
