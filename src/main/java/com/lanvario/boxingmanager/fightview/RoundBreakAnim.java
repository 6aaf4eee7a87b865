/*
 * Runs the break between rounds. The round report slides in, and only when the user taps its
 * continue button does a gong play while the report slides out and the round banner slides in at
 * the same time. The banner then waits for the pre-hide delay and puffs out, and the optional
 * listener is told the break is over. Timings come from FightAnimDuration for each FightAnimPhase,
 * and delayed steps are posted through a Handler on the calling thread.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.easyandroidanimations.library.PuffOutAnimation;
import com.easyandroidanimations.library.SlideInAnimation;
import com.easyandroidanimations.library.SlideOutAnimation;
import com.lanvario.boxingmanager.audio.AudioEffect;
import com.lanvario.boxingmanager.audio.AudioEffects;

/**
 * Responsible for showing the round report to the user and when he has confirmed it,
 * to show the 'Round X' banner after it.
 */
class RoundBreakAnim {

    // constructor

    private CommonViews commonViews;
    private FightAnimDuration duration;
    private Context context;

    RoundBreakAnim(CommonViews commonViews,
                   FightAnimDuration duration,
                   Context context) {
        this.commonViews = commonViews;
        this.duration = duration;
        this.context = context;
    }

    // end listener

    private RoundBreakAnim.LifecycleListener listener;

    interface LifecycleListener {
        void onAnimationEnd();
    }

    /**
     * Returns this so it can be chained before start. The listener is read only when the banner's
     * puff-out ends.
     */
    RoundBreakAnim setListener(RoundBreakAnim.LifecycleListener listener) {
        this.listener = listener;
        return  this;
    }

    // execution

    void start() {
        // The click handler is set before the report is shown, so a tap during the slide-in
        // already starts the transition.
        final View roundReport = commonViews.getRoundReport();
        final ImageView goonButton = commonViews.getRoundReportGoon();
        goonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap plays the gong and runs the whole report-to-banner transition.
                AudioEffects.getInstance(context).play(AudioEffect.GONG);
                showRoundAnnouncement(roundReport);
            }
        });
        showRoundReport(roundReport);
    }

    private void showRoundReport(View view) {
        new SlideInAnimation(view)
                .setDirection(3)
                .setDuration(duration.duration(FightAnimPhase.SHOW_ROUND_REPORT))
                .animate();
    }

    /**
     * The report slide-out and the banner slide-in start together with the same
     * SHOW_ROUND_ANNOUNCEMENT duration, so one replaces the other on screen. Only the banner's end
     * callback moves the chain on.
     */
    private void showRoundAnnouncement(View reportView) {
        final View targetView  = commonViews.getRoundAnnouncement();
        new SlideOutAnimation(reportView)
                .setDirection(3)
                .setDuration(duration.duration(FightAnimPhase.SHOW_ROUND_ANNOUNCEMENT))
                .animate();
        new SlideInAnimation(targetView)
                .setDirection(4)
                .setDuration(duration.duration(FightAnimPhase.SHOW_ROUND_ANNOUNCEMENT))
                .setListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        hideRoundAnnouncement(targetView);
                    }
                })
                .animate();
    }

    /**
     * Ends the same way as RoundAnnouncementAnim: the puff-out runs after the pre-hide delay and
     * then notifies the listener, if one is set.
     */
    private void hideRoundAnnouncement(View view) {
        Animation puffOut = new PuffOutAnimation(view)
                .setDuration(duration.duration(FightAnimPhase.HIDE_ROUND_ANNOUNCEMENT))
                .setListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if(listener != null) {
                            listener.onAnimationEnd();
                        }
                    }
                });
        execDelayed(duration.duration(FightAnimPhase.BEFORE_HIDE_ROUND_ANNOUNCEMENT), puffOut);
    }

    /**
     * Posting to a new Handler needs a Looper on the calling thread; the animation then starts on
     * that thread after delayMillis.
     */
    private void execDelayed(long delayMillis, final Animation animation) {
        new Handler().postDelayed(new Runnable(){
            public void run(){
                animation.animate();
            }
        }, delayMillis);
    }

}
