/*
 * Shows a preview of the player's next scheduled fight and decides whether that fight can be
 * started right now. On each resume it loads the schedule for the stored next fight id. If a
 * bulletin for that fight already loads, it sends the player to the office. Otherwise it resets
 * the view, builds fight settings, boosts the left-side opponent and hands drawing to
 * FightPreviewButler. The start button appears only when the current time slot equals the fight's
 * slot; otherwise the formatted start time is shown and tapping it opens the office. The music
 * service stays bound from onCreate to onDestroy.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.audio.AudioEffect;
import com.lanvario.boxingmanager.audio.AudioEffects;
import com.lanvario.boxingmanager.audio.MusicServiceStub;
import com.lanvario.boxingmanager.back.MusicServiceHolder;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.fight.FightOperatorMode;
import com.lanvario.boxingmanager.fight.FightSettings;
import com.lanvario.boxingmanager.fight.FightSettingsLoad;
import com.lanvario.boxingmanager.fight.GetFightSettingsLoadCommand;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.schedule.GetCurrentTimeSlotCommand;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.shared.InGameActivity;
import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.util.GameDate;
import com.lanvario.boxingmanager.util.GamePreferences;
import com.lanvario.boxingmanager.vos.BomaTime;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.FightId;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.TimeSlot;

public class FightPreviewActivity extends InGameActivity {

  /**
   * Bound in onCreate and unbound in onDestroy; the start-fight click handler uses it to stop the
   * app music.
   */
  private MusicServiceStub musicServiceStub;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fight_preview);
    musicServiceStub = new MusicServiceStub(this);
    musicServiceStub.doBindMusicService();
  }

  @Override
  protected void onDestroy() {
    musicServiceStub.doUnbindMusicService();
    super.onDestroy();
  }

  @Override
  protected void onNewIntent( Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so later getIntent calls see the newest one rather than the
    // intent that first created the activity.
    setIntent(intent);
  }

  private FightSchedule getFightSchedule() {
    // The fight id comes from preferences, not from the intent.
    FightId fightId = GamePreferences.getNextFightId(this);

    FightSchedule fightSchedule = null;
    // Any load failure is swallowed and yields null, which onResume treats as a failed load.
    try {
      fightSchedule = new LoadFightScheduleCommand(this).execute(fightId);
    }
    catch (Exception e) {
    }

    return fightSchedule;
  }

  /**
   * Everything is re-evaluated on every resume, so coming back to the screen rechecks completion
   * and the current time slot.
   */
  @Override
  protected void onResume() {
    super.onResume();

    Intent intent = getIntent();

    FightSchedule fightSchedule = getFightSchedule();
    if (fightSchedule == null) {
      Log.e(getClass().getName(), "failed to load fight schedule!");
    }
    else {
      FightId fightId = fightSchedule.getFightId();
      // A completed fight cannot be previewed again, so the return skips all drawing after
      // forwarding to the office.
      if (isCompleted(fightId)) {
        String msg = "fight=" + fightId.getValue() + " is already completed!";
        Log.e(getClass().getName(), msg);
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        startActivity(Forwarder.toOffice(this));
        return;
      }

      doWork(fightSchedule);
    }
  }

  /**
   * The order matters: everything is hidden first, then drawn. If settings fail to load, the start
   * button and time slot both stay hidden.
   */
  private void doWork(FightSchedule fightSchedule) {
    // clean up layout
    resetViewElements();

    boolean showFightTrigger = isFightTriggerActive(fightSchedule);

    FightSettings fightSettings = drawFightData(fightSchedule, showFightTrigger);

    if (fightSettings != null) {
      addStartFightTrigger(showFightTrigger, fightSettings);
    }
  }

  private void resetViewElements() {
    findViewById(R.id.fight_preview_boxer_left_skills).setVisibility(View.INVISIBLE);
    findViewById(R.id.fight_preview_boxer_right_skills).setVisibility(View.INVISIBLE);
    findViewById(R.id.fight_preview_start_fight).setVisibility(View.INVISIBLE);
    findViewById(R.id.fight_preview_fight_time_slot).setVisibility(View.INVISIBLE);
  }

  /**
   * Returns false when the current slot cannot be fetched. Otherwise it returns true only if the
   * fight's slot equals the current one.
   */
  private boolean isFightTriggerActive(FightSchedule fightSchedule) {
    boolean fightTriggerOn = false;

    TimeSlot currentTimeSlot = null;
    try {
      currentTimeSlot = new GetCurrentTimeSlotCommand(this).execute();
    }
    catch (Exception e) {
      return fightTriggerOn;
    }

    TimeSlot fightSlot = fightSchedule.getTimeSlot();
    fightTriggerOn = fightSlot.equals(currentTimeSlot);

    return fightTriggerOn;
  }

  /**
   * Each branch also clears the other view's listener and visibility, so a slot change between
   * resumes leaves no stale click handler behind.
   */
  private void addStartFightTrigger(boolean showFightTrigger, FightSettings fightSettings) {
    if (showFightTrigger) {
      addStartFightListener(fightSettings);
      hideFightDate();
    }
    else {
      removeStartFightListener();
      showFightDate(fightSettings);
    }
  }

  private void showFightDate(FightSettings fightSettings) {
    TextView fightTimeSlotInput = (TextView) findViewById(R.id.fight_preview_fight_time_slot);
    fightTimeSlotInput.setVisibility(View.VISIBLE);

    BomaTime time = fightSettings.getFightSchedule().getStartTime();
    String formattedTimeSlot = GameDate.formatFightDate(time);
    fightTimeSlotInput.setText(formattedTimeSlot);

    // Captured as a final Context so the anonymous listener can build the forwarding intent.
    final Context activity = this;
    fightTimeSlotInput.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        startActivity(Forwarder.toOffice(activity));
      }
    });
  }

  private void hideFightDate() {
    TextView fightTimeSlotInput = (TextView) findViewById(R.id.fight_preview_fight_time_slot);
    fightTimeSlotInput.setVisibility(View.INVISIBLE);
    fightTimeSlotInput.setOnClickListener(null);
  }

  private void addStartFightListener(final FightSettings fightSettings) {
    View startFight = findViewById(R.id.fight_preview_start_fight);
    startFight.setVisibility(View.VISIBLE);
    final Context activity = this;
    startFight.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // App music is stopped and the gong played before the fight activity is launched.
        musicServiceStub.stopMusic(MusicServiceHolder.APP);
        AudioEffects.getInstance(activity).play(AudioEffect.GONG);

        startActivity(Forwarder.toFight(fightSettings, activity));
      }
    });
  }

  private void removeStartFightListener() {
    View startFight = findViewById(R.id.fight_preview_start_fight);
    startFight.setVisibility(View.INVISIBLE);
    startFight.setOnClickListener(null);
  }

  /**
   * Returns null only on FinderException or NoRunningGameException; any other exception propagates
   * to onResume. The same flag that shows the start trigger decides whether the butler activates
   * item listeners.
   */
  private FightSettings drawFightData(FightSchedule fightSchedule, boolean activateItemListener) {
    FightSettings fightSettings = null;

    try {
      FightSettingsLoad load = new GetFightSettingsLoadCommand(this).execute(fightSchedule);
      fightSettings = new FightSettings(load, FightOperatorMode.HUMAN);

      adjustOpponentsPermissions(fightSettings);

      // The butler is constructed only for its effect on the screen; no reference is kept.
      new FightPreviewButler(fightSettings, this, getResources(), activateItemListener);
    } catch (FinderException e) {
      Log.e(getClass().getName(), "failed to load fight preview data", e);
      fightSettings = null;
    }
    catch (NoRunningGameException e) {
      Log.e(getClass().getName(), "failed to load fight preview data", e);
      fightSettings = null;
    }

    return fightSettings;
  }

  /**
   * The loaded bulletin is discarded. Only whether loading succeeds matters, and any exception
   * counts as not completed.
   */
  private boolean isCompleted(FightId fightId) {
    boolean isCompleted = false;
    try {
      new LoadFightBulletinCommand(this).execute(fightId);
      isCompleted = true;
    }
    catch (Exception e) {
    }

    return isCompleted;
  }

  /**
   * The left side is the opponent and the right side the player. Boost tiers come from the ratio
   * of their average skills. For example, an opponent average of 80 against a player average of
   * 100 gives 0.8, which lands in the second tier.
   */
  private void adjustOpponentsPermissions(FightSettings fightSettings) {
    RingSide side = RingSide.LEFT;
    BoxerSkills opponentSkills = fightSettings.getBoxerSkills(side);
    BoxerSkills playerSkills = fightSettings.getBoxerSkills(RingSide.RIGHT);
    float ratio = opponentSkills.average() / playerSkills.average();
    // An opponent within five percent of the player gets no boosts.
    if (ratio > 0.95) {
      return;
    }

    // the weaker the opponent, the stronger its boosts
    if (ratio > 0.85) {
      fightSettings.add(side, Permission.SKILL_BOOST_1);
      fightSettings.add(side, Permission.HEALTH_EXTRA_RECOVERY_1);
    }
    else if (ratio > 0.75) {
      fightSettings.add(side, Permission.SKILL_BOOST_2);
      fightSettings.add(side, Permission.HEALTH_EXTRA_RECOVERY_2);
    }
    else {
      fightSettings.add(side, Permission.SKILL_BOOST_3);
      fightSettings.add(side, Permission.HEALTH_EXTRA_RECOVERY_3);
    }
  }

}
