/*
 * Plays the round banner as a chain of callbacks. start slides the banner in, the slide-in's end
 * schedules a puff-out after the pre-hide delay, and the puff-out's end notifies the optional
 * listener. Each phase takes its duration from FightAnimDuration for its FightAnimPhase, so the
 * total time is the slide-in, plus the pre-hide wait, plus the puff-out.
 */
package com.lanvario.boxingmanager.fightview;

import android.os.Handler;
import android.view.View;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.easyandroidanimations.library.PuffOutAnimation;
import com.easyandroidanimations.library.SlideInAnimation;

/**
 * Responsible for the showing the 'Round X' banner on the main fight stage.
 */
class RoundAnnouncementAnim {

    // constructor

    private View roundAnnouncementView;
    private FightAnimDuration duration;

    RoundAnnouncementAnim(View roundAnnouncementView,
                          FightAnimDuration duration) {
        this.roundAnnouncementView = roundAnnouncementView;
        this.duration = duration;
    }

    // end listener

    private LifecycleListener listener;

    interface LifecycleListener {
        void onAnimationEnd();
    }

    /**
     * Returns this so the call can be chained before start. The listener is read only when the
     * puff-out ends; if it is null, no one is notified.
     */
    RoundAnnouncementAnim setListener(LifecycleListener listener) {
        this.listener = listener;
        return  this;
    }

    // execution

    void start() {
        showRoundAnnouncement();
    }

    private void showRoundAnnouncement() {
        // The hide step starts from this animation's end callback, so it never overlaps the
        // slide-in.
        new SlideInAnimation(roundAnnouncementView)
                .setDirection(4)
                .setDuration(duration.duration(FightAnimPhase.SHOW_ROUND_ANNOUNCEMENT))
                .setListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        hideRoundAnnouncement(roundAnnouncementView);
                    }
                })
                .animate();
    }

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
        // The puff-out is built now but only runs after the pre-hide delay, which keeps the banner
        // on screen for that time.
        execDelayed(duration.duration(FightAnimPhase.BEFORE_HIDE_ROUND_ANNOUNCEMENT), puffOut);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the UI thread. The runnable then starts the animation on that thread after
     * delayMillis.
     */
    private void execDelayed(long delayMillis, final Animation animation) {
        new Handler().postDelayed(new Runnable(){
            public void run(){
                animation.animate();
            }
        }, delayMillis);
    }

}
