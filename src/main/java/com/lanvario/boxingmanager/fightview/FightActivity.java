/*
 * Runs the fight screen. Each onResume reads FightSettings from the current intent and sets up the
 * fight only if its id differs from the one already served and it is not yet completed. Setup
 * builds a FightBox, binds the two tactics seek bars and creates a FightPreparation with a
 * loop-end listener and blitz calculation controls. Both the animated end and the blitz shortcut
 * go through evalFightResult, which saves the result and forwards to the victory ceremony.
 * EventBus handlers mirror tactics and the clock on the main thread, while tempo controls and
 * audio follow resume and pause.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.fight.FightBlitzCalculationLogic;
import com.lanvario.boxingmanager.fight.FightBox;
import com.lanvario.boxingmanager.fight.FightLogic;
import com.lanvario.boxingmanager.fight.FightResult;
import com.lanvario.boxingmanager.fight.FightResultEval;
import com.lanvario.boxingmanager.fight.FightSettings;
import com.lanvario.boxingmanager.fight.FightTactics;
import com.lanvario.boxingmanager.fight.FightTacticsUserControls;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.fight.RoundTimeUpdatedEvent;
import com.lanvario.boxingmanager.fight.TacticsUpdatedEvent;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.shared.InGameActivity;
import com.lanvario.boxingmanager.util.AppPreferences;
import com.lanvario.boxingmanager.util.FontManager;
import com.lanvario.boxingmanager.vos.FightId;
import com.lanvario.boxingmanager.vos.FightSchedule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FightActivity extends InGameActivity {


    private final String LOG_TAG = getClass().getName();
    /**
     * Stays null until the first fight is set up; onBackPressed uses that to decide whether back
     * may leave the screen.
     */
    private FightBlitzCalculationControls fightBlitzCalcControls;
    /**
     * Switched on in onResume and off in onPause; when a new fight is set up, the previous
     * instance is switched off before being replaced.
     */
    private FightAnimLoop.Controls deviceTempoControls;
    private FightPreparation fightPreparation;
    private FightAudioPlayer player;
    private TextView clockView;
    /**
     * Filled in createFightBox with one bar per ring side and read by onTacticsUpdatedEvent to
     * show tactics changes on the matching bar.
     */
    private Map<RingSide, SeekBar> tacticsBars = new ConcurrentHashMap<>();
    /**
     * Id of the fight currently on screen. Because eval runs on every onResume with the same
     * intent, this id keeps a pause and resume from rebuilding a fight in progress.
     */
    private FightId lastServedFightId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fight);
        Typeface iconFont = FontManager.getTypeface(getApplicationContext(), "fonts/fontawesome-webfont.ttf");
        FontManager.markAsIconContainer(findViewById(R.id.fight_tempo_controls), iconFont);
        // Registered for the whole activity lifetime, not just while resumed, and unregistered in
        // onDestroy, so clock and tactics events also arrive while paused.
        EventBus.getDefault().register(this);
        player = new FightAudioPlayer(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume follows onNewIntent, and eval reads getIntent(), so replacing the intent here
        // makes the new fight's settings the ones evaluated.
        setIntent(intent);
    }

    private void eval(Intent intent) {
        FightSettings settings = (FightSettings) intent.getSerializableExtra(FightSettings.class.getName());
        if (settings == null) {
            // Without settings nothing is set up; the user is logged and sent back to the office.
            showError();
        } else {
            FightId fightId = settings.getFightSchedule().getFightId();
            /* skip a fight that is already set up,
            and double check if fight was not completed yet!*/
            if(lastServedFightId!=null && lastServedFightId.equals(fightId)) {
                return;
            }
            if (isCompleted(fightId)) {
                String msg = "fight=" + fightId.getValue() + " is already completed!";
                Log.e(LOG_TAG, msg);
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                startActivity(Forwarder.toOffice(this));
            } else {
                // Views are reset before setUp so no leftover gloves, countdowns or health heights
                // from an earlier fight show. The id is stored only after setup returns.
                resetViewElements();
                setUp(settings);
                lastServedFightId = fightId;
            }
        }
    }

    /**
     * Sets each bar to that side's starting tactics value, stores the bars for event updates, and
     * connects both bars to the FightLogic tactics controls for the human side. The
     * FightTacticsUserControls instance is created for its constructor's effect and not kept.
     */
    private FightBox createFightBox(FightSettings settings) {
        FightTactics boxerLeftFightTactics = settings.getFightTactics(RingSide.LEFT);
        FightTactics boxerRightFightTactics = settings.getFightTactics(RingSide.RIGHT);

        SeekBar boxerLeftTacticsBar = (SeekBar) findViewById(R.id.fight_boxer_left_tactics);
        boxerLeftTacticsBar.setProgress(boxerLeftFightTactics.getValue());
        tacticsBars.put(RingSide.LEFT, boxerLeftTacticsBar);

        SeekBar boxerRightTacticsBar = (SeekBar) findViewById(R.id.fight_boxer_right_tactics);
        boxerRightTacticsBar.setProgress(boxerRightFightTactics.getValue());
        tacticsBars.put(RingSide.RIGHT, boxerRightTacticsBar);

        FightLogic fightLogic = new FightLogic(settings);

        new FightTacticsUserControls(boxerLeftTacticsBar, boxerRightTacticsBar,
                RingSide.getHumanSide(), fightLogic.getTacticsControls());

        return new FightBox(fightLogic, settings);
    }

    private void setUpAnimation(FightSettings settings, final FightBox fightBox) {
        clockView = (TextView) findViewById(R.id.fight_clock);
        // Shows "0:00" until the first RoundTimeUpdatedEvent arrives.
        clockView.setText("0:00");

        // The loop of an earlier fight, left before its end, is released before it is replaced.
        if (fightPreparation != null) {
            fightPreparation.release();
        }
        fightPreparation = new FightPreparation(this, getResources(),
                settings, fightBox, new FightAnimLoop.FightAnimLoopListener() {
            @Override
            public void onFightAnimLoopEnd(FightResult fightResult) {
                FightActivity.this.
                        evalFightResult(fightResult, fightBox);
            }
        });
        if (deviceTempoControls != null) {
            deviceTempoControls.off();
        }
        deviceTempoControls = fightPreparation.getControls(FightAnimLoop.ControlsHolder.DEVICE);

        // Blitz path: computes the result straight from the FightBox without animation, then ends
        // the same way as the animation loop does.
        fightBlitzCalcControls = fightPreparation.getFightBlitzCalculationControls(
                new FightBlitzCalculationControls.ControlsListener() {
                    @Override
                    public void onExecBlitzCalc() {
                        FightBlitzCalculationLogic fightBlitzCalculationLogic =
                                new FightBlitzCalculationLogic(fightBox);
                        FightResult fightResult = fightBlitzCalculationLogic.execCalc();
                        evalFightResult(fightResult, fightBox);
                    }
                }, getResources());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTacticsUpdatedEvent(TacticsUpdatedEvent event) {
        // MAIN thread mode is required because this touches views; the map lookup relies on
        // createFightBox having stored both sides.
        tacticsBars.get(event.getRingSide()).setProgress(event.getFightTactics().getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoundTimeUpdatedEvent(RoundTimeUpdatedEvent event) {
        final int SECONDS_PER_MIN = 60;

        // Formats remaining seconds as m:ss, e.g. 125 gives minutes "2" and seconds 5, padded to
        // "05", so "2:05".
        int gameTimeRemainingSeconds = event.getTime().getGameTimeRemainingSeconds();
        String minutes = Long.toString(gameTimeRemainingSeconds/SECONDS_PER_MIN);
        long seconds = gameTimeRemainingSeconds % SECONDS_PER_MIN;
        String secondsAsString = Long.toString(seconds);
        if(seconds<10) {
            secondsAsString = "0" + secondsAsString;
        }
        String result = minutes + ":" + secondsAsString;
        clockView.setText(result);
    }

    private void forwardToFightEndActivity(FightResult fightResult) {
        Intent intent = Forwarder.toFightVictoryCeremony(fightResult, this);
        startActivity(intent);
    }

    /**
     * The result is saved before forwarding, so the ceremony screen starts only after
     * FightResultEval.save has returned; background audio restart is enabled in between.
     */
    private void evalFightResult(FightResult fightResult, FightBox fightBox) {
        saveFightResult(fightResult, fightBox);
        AppPreferences.setBgAudioRestartEnabled(this, true);
        forwardToFightEndActivity(fightResult);
    }

    private void saveFightResult(FightResult fightResult, FightBox fightBox) {
        FightSchedule fightSchedule = fightBox.getFightSettings().getFightSchedule();
        FightSettings settings = fightBox.getFightSettings();
        new FightResultEval(this).save(fightResult, settings, fightSchedule);
    }

    private void setUp(FightSettings settings) {
        FightBox fightBox = createFightBox(settings);
        setUpAnimation(settings, fightBox);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // eval runs first so that a newly set up fight has its tempo controls in place before they
        // are switched on.
        eval(getIntent());
        if(deviceTempoControls!=null) {
            deviceTempoControls.on();
        }
        player.resume();
    }

    @Override
    protected void onPause() {
        // Tempo controls and audio are stopped before super.onPause.
        if(deviceTempoControls!=null) {
            deviceTempoControls.off();
        }
        player.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases the current loop and the audio player; any earlier loop was already released in
        // setUpAnimation.
        if (fightPreparation != null) {
            fightPreparation.release();
        }
        player.release();
        super.onDestroy();
    }

    private void showError() {
        Log.e(LOG_TAG, "failed to load input parameter!");
        startActivity(Forwarder.toOffice(this));
    }

    /**
     * Hides both sides' gloves, impacts and countdown digits 1 to 10, the round report and the
     * announcement. It then collapses both health bars to height 0.
     */
    private void resetViewElements() {
        findViewById(R.id.fight_boxer_left_attack_glove).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_left_defense_glove).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_left_strike_impact).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_left_countdown_10).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_left_countdown_9).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_left_countdown_8).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_left_countdown_7).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_left_countdown_6).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_left_countdown_5).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_left_countdown_4).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_left_countdown_3).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_left_countdown_2).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_left_countdown_1).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_right_attack_glove).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_right_defense_glove).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_right_strike_impact).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_right_countdown_10).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_right_countdown_9).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_right_countdown_8).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_right_countdown_7).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_right_countdown_6).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_right_countdown_5).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_right_countdown_4).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_right_countdown_3).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_right_countdown_2).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_boxer_right_countdown_1).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_round_report).setVisibility(View.INVISIBLE);
        findViewById(R.id.fight_round_announcement).setVisibility(View.INVISIBLE);
        View healthView = findViewById(R.id.fight_boxer_left_health);
        healthView.getLayoutParams().height = 0;
        findViewById(R.id.fight_boxer_right_health).getLayoutParams().height = 0;
    }

    /**
     * Treats a fight as completed exactly when LoadFightBulletinCommand.execute returns without
     * throwing; any exception counts as not completed.
     */
    private boolean isCompleted(FightId fightId) {
        boolean succeeded = false;
        try {
            new LoadFightBulletinCommand(this).execute(fightId);
            succeeded = true;
        } catch (Exception e) {
        }
        return succeeded;
    }

    @Override
    public void onBackPressed() {
        // While a fight is set up, back does not leave the screen and super is not called. The
        // user is offered the blitz calculation instead.
        if (fightBlitzCalcControls == null) {
            super.onBackPressed();
            return;
        }
        fightBlitzCalcControls.askForBlitzFightCalculation();
    }
}
