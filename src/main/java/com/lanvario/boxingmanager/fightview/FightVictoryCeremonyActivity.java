/*
 * Shows the outcome of a finished fight and offers the routes onward. On each resume, the
 * FightResult is read from the intent; `doWork` loads the bulletin and boxer permissions once per
 * fight id, then chooses the victory ceremony or the draw presentation and plays a sound. Sparks
 * start one second after `onStart`, but only when there was a winner. They stop while the round
 * report or ranking panel is open, resume when the panel closes, and stop again in `onStop`.
 * Leaving for the office or fight scheduling first shows a loaded interstitial, and MyAdListener
 * remembers the destination until the ad closes.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.plattysoft.leonids.ParticleSystem;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.audio.AudioEffect;
import com.lanvario.boxingmanager.audio.AudioEffects;
import com.lanvario.boxingmanager.fight.FightResult;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.fightschedule.FightScheduleParams;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.shared.InGameActivity;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.util.FontManager;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.FightBulletin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FightVictoryCeremonyActivity  extends InGameActivity {
    /**
     * Set in `doWork`; read by the round report, the ranking panel and the fight schedule
     * forwarding.
     */
    private FightBulletin bulletin;
    /**
     * The last result that was processed; its fight id keeps a later resume from redrawing the
     * same fight, and it is reset to null when loading the bulletin fails so the next resume
     * retries.
     */
    private FightResult fightResult;
    /**
     * The particle system created last, kept so `stopShowerOfSparks` can cancel it.
     */
    private ParticleSystem particleSystem;
    /**
     * True only for fights with a winner; both starting and stopping the sparks check it.
     */
    private boolean showerOfSparksIsOn;
    private InterstitialAd mInterstitialAd;
    /**
     * Permissions for the left and right boxers, used by the ceremony or draw helpers and by the
     * ranking panel.
     */
    private Map<BoxerId, BoxerPermissions> permissions;
    private MyAdListener myAdListener;
    /**
     * The task is delayed with this handler and removed through it.
     */
    private final Handler mHandler = new Handler();
    /**
     * Kept as one instance so `removeCallbacks` in `stopShowerOfSparks` can cancel the same
     * runnable that `onStart` posted.
     */
    private final Runnable startSparksTask = new Runnable() {
        @Override
        public void run() {
            startShowerOfSparks();
        }
    };

    public FightVictoryCeremonyActivity() {
        this.showerOfSparksIsOn = false;
        // Created here so it exists before `prepareInterstitialAd` in `onCreate` attaches it to
        // the ad.
        this.myAdListener = new MyAdListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before `setOnClickListener` and the lookups below, which all use
        // `findViewById` on this layout.
        setContentView(R.layout.fight_victory_ceremony);
        setOnClickListener();

        // The arrow and close labels show icon glyphs, so they need the icon font to render.
        Typeface iconFont = FontManager.getTypeface(getApplicationContext(), "fonts/fontawesome-webfont.ttf");
        TextView roundReportViewArrow = (TextView) findViewById(R.id.fight_victory_ceremony_rankings_boxer_left_arrow);
        roundReportViewArrow.setTypeface(iconFont);
        TextView rankingViewArrow = (TextView) findViewById(R.id.fight_victory_ceremony_rankings_boxer_right_arrow);
        rankingViewArrow.setTypeface(iconFont);

        TextView roundReportViewCloseArrow = (TextView) findViewById(R.id.fight_victory_ceremony_round_report_close_label);
        roundReportViewCloseArrow.setTypeface(iconFont);
        TextView rankingViewCloseArrow = (TextView) findViewById(R.id.fight_victory_ceremony_rankings_close_label);
        rankingViewCloseArrow.setTypeface(iconFont);

        // Starts loading early so an ad may be ready by the time a navigation button is tapped.
        prepareInterstitialAd();
    }

    @Override
    protected void onNewIntent(Intent newIntent){
        super.onNewIntent(newIntent);
        // Without this, `getIntent()` in `onResume` would still return the intent that first
        // started the activity.
        setIntent(newIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; `doWork` skips the work when the fight id has not changed.
        eval(getIntent());
    }

    private void eval(Intent intent) {
        FightResult fightResult
                = (FightResult) intent.getSerializableExtra(FightResult.class.getName());
        doWork(fightResult);
    }

    /**
     * There are three cases: a null result shows an error; a first or different fight id loads the
     * data and draws the screen; the same fight id does nothing. For example, resuming twice with
     * fight X replays neither the ceremony nor the sound the second time.
     */
    private void doWork(FightResult fightResult) {
        if(fightResult == null) {
            Log.e(this.getClass().getName(), "failed to load fight result!");
            showErrorMsg();
        } else if(this.fightResult == null
                || ! this.fightResult.getFightId().equals(fightResult.getFightId())) {
            this.fightResult = fightResult;
            try {
                // `execute` returns the bulletin directly, and the permissions and drawing below
                // all depend on it.
                this.bulletin = new LoadFightBulletinCommand(FightVictoryCeremonyActivity.this)
                        .execute(fightResult.getFightId());
            } catch (Exception e) {
                Log.e(this.getClass().getName(), "failed to load fight bulletin", e);
                this.fightResult = null;
                showErrorMsg();
                return;
            }
            this.permissions = getBoxerPermissions(this.bulletin);
            // The spark task that `onStart` posted runs a second later, after the following
            // `onResume` has set this flag.
            this.showerOfSparksIsOn = fightResult.getSummary().hasWinner();
            switchMainPart(fightResult.getSummary().hasWinner());
            if(fightResult.getSummary().hasWinner()) {
                new FightVictoryCeremonyHelper(this.bulletin, fightResult, permissions, this).execute();
            } else {
                new FightDrawPresentationHelper(this, this.bulletin, permissions, fightResult.getSummary()).execute();
            }
            // Played for draws as well as for wins.
            AudioEffects.getInstance(this).play(AudioEffect.VICTORY_CEREMONY);
        }
    }

    /**
     * A victory shows the ceremony container and hides the draw background; a draw does the
     * opposite.
     */
    private void switchMainPart(boolean victoryCeremony) {
        int victoryContainerFlag = View.VISIBLE, backgroundVisibility = View.GONE;
        if(! victoryCeremony) {
            victoryContainerFlag = View.GONE;
            backgroundVisibility = View.VISIBLE;
        }
        View ceremonyContainer = findViewById(R.id.fight_victory_ceremony_background);
        ceremonyContainer.setVisibility(victoryContainerFlag);
        View drawBackground = findViewById(R.id.fight_victory_draw_background);
        drawBackground.setVisibility(backgroundVisibility);
    }

    /**
     * Queries permissions for the left and right boxers. If that fails, it builds a fresh
     * BoxerPermissions for each id, so the screen can still be drawn without the database.
     */
    private Map<BoxerId, BoxerPermissions> getBoxerPermissions(FightBulletin bulletin) {
        Map<BoxerId, BoxerPermissions> permissions;
        List<BoxerId> boxerIds = new ArrayList<BoxerId>();
        boxerIds.add(bulletin.getBoxer(RingSide.LEFT).getId());
        boxerIds.add(bulletin.getBoxer(RingSide.RIGHT).getId());
        try {
            permissions = new FightVictoryCeremonyCommand(FightVictoryCeremonyActivity.this)
                    .getPermissions(boxerIds);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), "failed to load boxer permissions", e);
            permissions = new HashMap<>();
            for (BoxerId boxerId : boxerIds) {
                permissions.put(boxerId, new BoxerPermissions(boxerId));
            }
        }
        return permissions;
    }

    private void prepareInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(myAdListener);
        requestNewInterstitial();
    }

    /**
     * Also called from `onAdClosed`, because a shown interstitial has to load a new ad before it
     * can be shown again.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posts the start with a one-second delay; `stopShowerOfSparks` removes it if the activity
        // stops first.
        mHandler.postDelayed(startSparksTask, 1000);
    }


    @Override
    protected void onStop() {
        stopShowerOfSparks();
        super.onStop();
    }

    /**
     * Because `super` is not called, back does not finish the activity; the office and fight
     * schedule buttons are the ways out.
     */
    @Override
    public void onBackPressed() {
        //stop user from going back in activity stack
    }

    private ParticleSystem createParticleSystem() {
        // Stores the new system in `particleSystem` so a later stop can cancel it.
        particleSystem = new ParticleSystem(
                this
                , 70
                ,R.drawable.star_white
                ,3000);//particle n°, particle icons, time-to-live
        particleSystem
                .setAcceleration(0.00013f, 90) //setAcceleration(float acceleration, float direction range in degrees)
                .setSpeedByComponentsRange(0f, 0f, 0.05f, 0.10f)
                .setFadeOut(200L, new AccelerateInterpolator());
        return particleSystem;
    }

    private void startShowerOfSparks() {
        // Does nothing after a draw, including when called from the hide methods of the panels.
        if(this.showerOfSparksIsOn) {
            Space emitter = (Space) findViewById(R.id.fight_victory_ceremony_sparks_shower_bar);
            createParticleSystem()
                    .emitWithGravity(emitter, 80, 20);
        }
    }

    private void stopShowerOfSparks() {
        // Removing the pending task first means that a stop within the one-second delay also
        // prevents the shower from starting.
        mHandler.removeCallbacks(startSparksTask);
        if(this.showerOfSparksIsOn && this.particleSystem != null) {
            particleSystem.cancel();
        }
    }

    /**
     * Wires the two panel open/close pairs and the two navigation buttons; each navigation button
     * shows the interstitial when it is loaded, and otherwise forwards at once.
     */
    private void setOnClickListener() {

        Button goToRoundReportButton = (Button) findViewById(R.id.fight_victory_ceremony_goto_rounds_report);
        goToRoundReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoundReport();
            }
        });

        View closeLabel = findViewById(R.id.fight_victory_ceremony_round_report_close_label);
        closeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideRoundReport();
            }
        });

        Button goToRankingsButton = (Button) findViewById(R.id.fight_victory_ceremony_goto_rankings);
        goToRankingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRankingImpact();
            }
        });

        // Reuses the variable for the close label of the ranking panel.
        closeLabel = findViewById(R.id.fight_victory_ceremony_rankings_close_label);
        closeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideRankingImpact();
            }
        });

        Button goToOfficeButton = (Button) findViewById(R.id.fight_victory_ceremony_goto_office);
        goToOfficeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    // The destination is set before `show()`, so `onAdClosed` forwards to the
                    // button that was tapped.
                    myAdListener.prepareOfficeForwarding();
                    mInterstitialAd.show();
                } else {
                    forwardToOffice();
                }
            }
        });

        Button goToNewFightMatchingButton = (Button) findViewById(R.id.fight_victory_ceremony_goto_new_fight_matching);
        goToNewFightMatchingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInterstitialAd.isLoaded()) {
                    myAdListener.prepareFightSchedulingForwarding();
                    mInterstitialAd.show();
                } else {
                    forwardToFightSchedule();
                }
            }
        });
    }

    private void showRoundReport() {
        // Sparks are paused while the panel is open and restarted by `hideRoundReport`.
        stopShowerOfSparks();
        ViewGroup tableSocket = (ViewGroup) findViewById(R.id.fight_victory_ceremony_round_report_table_socket);
        // The round table is drawn again into its socket each time the panel opens.
        new FinalRoundResultPainter(FightVictoryCeremonyActivity.this, this.getResources(), tableSocket)
                .drawFightResult(fightResult, bulletin);
        ViewGroup roundReportPanel = (ViewGroup) findViewById(R.id.fight_victory_ceremony_round_report);
        roundReportPanel.setVisibility(View.VISIBLE);
    }

    private void hideRoundReport() {
        ViewGroup roundReportPanel = (ViewGroup) findViewById(R.id.fight_victory_ceremony_round_report);
        roundReportPanel.setVisibility(View.INVISIBLE);
        startShowerOfSparks();
    }

    private void showRankingImpact() {
        stopShowerOfSparks();
        // Gathers the old rank (`true`) and new rank (`false`) views, the names, the image
        // containers and the layer view ids for both sides, so the painter can fill them from the
        // bulletin and permissions.
        FightRankingImpactViews views = new FightRankingImpactViews();
        views.setRankView(RingSide.LEFT, true, (TextView) findViewById(R.id.fight_victory_ceremony_rankings_boxer_left_rank_old));
        views.setRankView(RingSide.LEFT, false, (TextView) findViewById(R.id.fight_victory_ceremony_rankings_boxer_left_rank_new));

        views.setRankView(RingSide.RIGHT, true, (TextView) findViewById(R.id.fight_victory_ceremony_rankings_boxer_right_rank_old));
        views.setRankView(RingSide.RIGHT, false, (TextView) findViewById(R.id.fight_victory_ceremony_rankings_boxer_right_rank_new));

        views.setBoxerNameView(RingSide.LEFT, (TextView) findViewById(R.id.fight_victory_ceremony_rankings_boxer_left_name));
        views.setBoxerNameView(RingSide.RIGHT, (TextView) findViewById(R.id.fight_victory_ceremony_rankings_boxer_right_name));

        views.setBoxerImagesContainer(RingSide.LEFT, findViewById(R.id.fight_victory_ceremony_rankings_boxer_left_images));
        views.setBoxerPortraitView(RingSide.LEFT, R.id.fight_victory_ceremony_rankings_boxer_left_portrait);
        views.setBoxerGlovesView(RingSide.LEFT, R.id.fight_victory_ceremony_rankings_boxer_left_gloves);
        views.setBoxerShortsView(RingSide.LEFT, R.id.fight_victory_ceremony_rankings_boxer_left_shorts);

        views.setBoxerImagesContainer(RingSide.RIGHT, findViewById(R.id.fight_victory_ceremony_rankings_boxer_right_images));
        views.setBoxerPortraitView(RingSide.RIGHT, R.id.fight_victory_ceremony_rankings_boxer_right_portrait);
        views.setBoxerGlovesView(RingSide.RIGHT, R.id.fight_victory_ceremony_rankings_boxer_right_gloves);
        views.setBoxerShortsView(RingSide.RIGHT, R.id.fight_victory_ceremony_rankings_boxer_right_shorts);

        new FightRankingImpactPainter(this.getResources()
                , views)
                .drawRankingImpact(bulletin, permissions);
        ViewGroup rankingsContainer = (ViewGroup) findViewById(R.id.fight_victory_ceremony_rankings);
        rankingsContainer.setVisibility(View.VISIBLE);
    }

    private void hideRankingImpact() {
        ViewGroup rankingsContainer = (ViewGroup) findViewById(R.id.fight_victory_ceremony_rankings);
        rankingsContainer.setVisibility(View.INVISIBLE);
        startShowerOfSparks();
    }

    private void forwardToOffice() {
        Intent intent = Forwarder.toOffice(FightVictoryCeremonyActivity.this);
        startActivity(intent);
    }

    public void forwardToFightSchedule() {
        try {
            // Picks the player's own boxer from the bulletin by `Constants.MY_COMPANY`; if that or
            // the forwarding throws, an error message is shown and the activity stays open.
            Boxer boxer = bulletin.getBoxer(Constants.MY_COMPANY);
            startActivity(Forwarder.toFightSchedule(new FightScheduleParams(boxer)
                    , FightVictoryCeremonyActivity.this));
        } catch (Exception e) {
            Log.e(this.getClass().getName(), "failed to load fight bulletin", e);
            showErrorMsg();
        }
    }

    /**
     * Defers navigation until the interstitial closes. `mode` starts as GO_TO_OFFICE, and any
     * value other than the two known modes also leads to the office.
     */
    private class MyAdListener extends AdListener {
        private int GO_TO_OFFICE = 1, GO_TO_FIGHT_SCHEDULE = 2;
        private int mode = GO_TO_OFFICE;

        public void prepareOfficeForwarding(){
            mode = GO_TO_OFFICE;
        }

        void prepareFightSchedulingForwarding(){
            mode = GO_TO_FIGHT_SCHEDULE;
        }

        @Override
        public void onAdClosed() {
            // Requests the next ad before leaving, so an ad can be ready when this activity is
            // shown again.
            requestNewInterstitial();
            if(mode == GO_TO_OFFICE){
                forwardToOffice();
            } else if(mode == GO_TO_FIGHT_SCHEDULE){
                forwardToFightSchedule();
            } else {
                forwardToOffice();
            }
        }
    }
}
