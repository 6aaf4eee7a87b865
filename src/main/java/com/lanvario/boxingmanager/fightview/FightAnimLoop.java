/*
 * Plays a fight's animation one step at a time through a Handler: each pass takes the fight's
 * running step, animates it, and when that animation ends it either ends the fight, runs a round
 * break or posts the next pass. Two Controls objects, one for the device and one for the user,
 * share a counter, so the loop starts only after two on() calls that no off() has undone, and only
 * once a GlobalLayoutSetEvent has arrived. A stop request only sets a flag that the next pass
 * reads, so a running step always plays to its end. Listeners added through the
 * LoopLifecyclePublisher hear starts, stops, stop requests, tempo changes and the end, and the
 * FightAnimLoopListener receives the fight result.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.lanvario.boxingmanager.fight.FightBox;
import com.lanvario.boxingmanager.fight.FightResult;
import com.lanvario.boxingmanager.fight.FightStepBox;
import com.lanvario.boxingmanager.fight.FightStepId;
import com.lanvario.boxingmanager.fight.RoundNumber;
import com.lanvario.boxingmanager.fight.RoundTime;
import com.lanvario.boxingmanager.fight.RoundTimeUpdatedEvent;
import com.lanvario.boxingmanager.util.LogLevel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FightAnimLoop {

    private String LOG_TAG = getClass().getName();
    private ControlBox controlBox;
    private Clock clock;


    FightAnimLoop(FightBox fightBox, FightViews fightViews,
                  Context context, Resources resources, FightAnimLoopListener loopListener) {

        this.fightBox = fightBox;
        this.fightViews = fightViews;
        this.context = context;
        this.resources = resources;
        this.loopListener = loopListener;

        // lastLoopTempo starts equal to the current tempo, so the first pass fires no tempo-change
        // event.
        duration = FightAnimDuration.DEFAULT;
        lastLoopTempo = duration.getFightAnimTempo();

        controlBox = new ControlBox(this);
        // The clock gets the lifecycle publisher and the starting tempo, and
        // showRoundRecoveryAnim() restarts it after each round break.
        clock = new Clock(getLoopLifecyclePublisher(), duration.getFightAnimTempo());
        // Unregistered in fightIsOver(), or in release() for a loop that never reaches the fight's
        // end.
        EventBus.getDefault().register(this);

        if(LogLevel.DEBUG) Log.d(LOG_TAG,"created fight anim loop for fight=" +
                fightBox.getFightSettings().getFightSchedule().getFightId().getValue());
    }

    /**
     * Called from fightIsOver() with the result, whether the fight ended on a step or at the end
     * of the last round.
     */
    interface FightAnimLoopListener {

        void onFightAnimLoopEnd(FightResult fightResult);
    }

    /**
     * A DEVICE stop fires stopped at once, while a USER stop only announces askedToStop and the
     * stopped event waits for the running step to finish.
     */
    enum ControlsHolder {

        DEVICE,
        USER
    }

    interface Controls {

        void on();

        void off();

        FightAnimTempo slower();

        FightAnimTempo faster();
    }


    /**
     * Read only at the start of each pass in loop(), so a stop takes effect between steps, never
     * in the middle of one.
     */
    private boolean askedToStop = false;

    /**
     * For DEVICE, stopped is fired here, and a pass that is still running fires it again when it
     * sees the flag.
     */
    private void askToStop(ControlsHolder whoAsks) {

        askedToStop = true;
        fireLoopAskedToStopEvent();

        if(ControlsHolder.DEVICE.equals(whoAsks)) {
            fireLoopStoppedEvent();
        }
    }

    private void askToRemoveStop() {

        askedToStop = false;
    }


    /**
     * True while no chain of passes is running; only a pass that sees askedToStop sets it back to
     * true, which keeps a second start from posting a second chain.
     */
    private boolean stopped = true;

    private boolean isStopped() {
        return stopped;
    }


    /**
     * The stop flag is cleared even when a chain is running, so off() then on() within one step
     * lets the chain carry on without ever stopping.
     */
    private void startLoopIntern() {

        askToRemoveStop();
        fireLoopStartedEvent();
        if(isStopped()) {

            stopped = false;
            loop();
        }
    }


    /**
     * new Handler() binds to the Looper of the calling thread, and each pass posts the next one
     * only from an animation-end callback, so passes never overlap.
     */
    private void loop() {

        Handler mainThreadHandler = new Handler();
        mainThreadHandler.post(new Runnable() {

            @Override
            public void run() {

                if(askedToStop) {

                    stopped = true;
                    fireLoopStoppedEvent();
                }
                else {

                    final FightStepBox stepBox = fightBox.getRunningStepBox();
                    FightStepId fightStepId = stepBox.getFightStepId();
                    // The opening step first shows the round announcement and is marked announced,
                    // so the pass after the announcement animates the step itself; stopped is
                    // fired while the announcement plays.
                    if(fightStepId.isInitialStep() && !fightStepId.isAnnounced()) {

                        fireLoopStoppedEvent();
                        fightStepId.announced();
                        showInitialRoundAnnouncementAnim();
                    }
                    else {

                        if(LogLevel.DEBUG) Log.d(LOG_TAG, stepBox.getStrike().getAttacker() + ": " +
                                stepBox.getStrike().getStrikeImpact(
                                        stepBox.getStrike().getAttacker().opposite()).getValue() +
                                " strike points");

                        // The step animation takes the duration current at this moment, so
                        // slower() or faster() only affects the next step.
                        FightStepAnim fightStepAnim = new FightStepAnim(stepBox, fightViews,
                                duration, resources, context, new FightStepAnim.FightStepAnimListener() {

                            @Override
                            public void onFightAnimStepEnd() {

                                if(LogLevel.DEBUG) Log.d(LOG_TAG, "fight step ended.");
                                // Checked in this order: a step that ends the fight skips the
                                // round-time check, and the next pass is posted only when neither
                                // case applies.
                                if(
                                        fightBox.consumed(stepBox)) {

                                    fightIsOver();
                                }
                                else if(isRoundTimeElapsed()) {

                                    roundTimeElapsed();
                                }
                                else {

                                    loop();
                                }
                            }
                        });

                        // Tempo changes are reported here rather than inside slower() or faster();
                        // if two faster() calls go from SLOWLY to FAST during one step, listeners
                        // hear only FAST.
                        if(!lastLoopTempo.equals(duration.getFightAnimTempo())) {

                            firefAnimTempoChangedEvent(duration.getFightAnimTempo());
                            lastLoopTempo = duration.getFightAnimTempo();
                        }

                        fightStepAnim.start();
                    }
                }
            }
        });
    }


    /**
     * No further pass is posted after this, so the loop ends here; the destroyed event goes out
     * before the listener gets the result.
     */
    private void fightIsOver() {

        if(LogLevel.DEBUG) Log.d(LOG_TAG, "fight is over!");
        fireLoopDestryedEvent();
        EventBus.getDefault().unregister(this);
        loopListener.onFightAnimLoopEnd(fightBox.getFightResult());
    }


    /**
     * Called when the loop's screen goes or a new fight replaces it, as a fight that was left
     * before its end never reaches fightIsOver().
     */
    void release() {

        if(EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Null until the first RoundTimeUpdatedEvent, so no round ends by time before the clock has
     * reported; a reading of 0 ends the round and 1 does not.
     */
    private boolean isRoundTimeElapsed() {

        return remainingRoundTime != null && remainingRoundTime.getGameTimeRemainingSeconds() < 1;
    }

    private void roundTimeElapsed() {

        // Read before roundEndedByTime() is called; the break report is drawn for this round.
        RoundNumber lastEndedRound = fightBox.getRunningRound();
        boolean nextRoundAvailable = fightBox.roundEndedByTime();
        if(nextRoundAvailable) {

            showRoundBreakAnim(lastEndedRound);
        }
        else {

            fightIsOver();
        }
    }


    /**
     * After the announcement, started is fired and a pass is posted, and that pass still honours
     * any stop requested meanwhile.
     */
    private void showInitialRoundAnnouncementAnim() {

        RoundResultPainter.drawRunningRound(fightBox, fightViews.getCommonViews(), resources);
        View view = fightViews.getCommonViews().getRoundAnnouncement();
        new RoundAnnouncementAnim(view, duration).setListener(
                new RoundAnnouncementAnim.LifecycleListener() {

                    @Override
                    public void onAnimationEnd() {

                        fireLoopStartedEvent();
                        loop();
                    }
                }).start();
    }

    /**
     * Chain of the round break: stopped, round report, RoundBreakAnim, then
     * showRoundRecoveryAnim(), which resumes the loop.
     */
    private void showRoundBreakAnim(RoundNumber roundNumber) {

        fireLoopStoppedEvent();
        RoundResultPainter.drawRoundReport(roundNumber, fightBox,
                fightViews.getCommonViews(), context, resources);
        new RoundBreakAnim(fightViews.getCommonViews(), duration, context)
                .setListener(new RoundBreakAnim.LifecycleListener() {

                    @Override
                    public void onAnimationEnd() {

                        showRoundRecoveryAnim();
                    }
                }).start();
    }


    private void showRoundRecoveryAnim() {

        final FightStepBox stepBox = fightBox.getRoundBreakStepBox();
        new RoundBreakRecoveryAnim(stepBox, fightViews, duration,
                new FightStepAnim.FightStepAnimListener() {

                    @Override
                    public void onFightAnimStepEnd() {

                        // The result of consumed() is ignored here; the check for the end of the
                        // fight happens only after a regular step.
                        fightBox.consumed(stepBox);
                        clock.restart();
                        fireLoopStartedEvent();
                        loop();
                    }
                }).start();
    }


    /**
     * Called in the order they were added, and a listener added twice is called twice.
     */
    private final List<LoopLifecycleListener> listenerList = new ArrayList<>();

    interface LoopLifecycleListener {

        void started();
        void stopped();
        void askedToStop();
        void destroyed();
        void fightAnimTempoChanged(FightAnimTempo newTempo);
    }

    /**
     * The list is walked with a plain iterator, so a callback must not add or remove listeners.
     */
    private synchronized void fireLoopStoppedEvent() {

        Iterator i = listenerList.iterator();
        while(i.hasNext()) {

            ((LoopLifecycleListener)i.next()).stopped();
        }
    }

    private synchronized void fireLoopAskedToStopEvent() {

        Iterator i = listenerList.iterator();
        while(i.hasNext()) {

            ((LoopLifecycleListener)i.next()).askedToStop();
        }
    }

    private synchronized void fireLoopStartedEvent() {

        Iterator i = listenerList.iterator();
        while(i.hasNext()) {

            ((LoopLifecycleListener)i.next()).started();
        }
    }

    private synchronized void fireLoopDestryedEvent() {

        Iterator i = listenerList.iterator();
        while(i.hasNext()) {

            ((LoopLifecycleListener)i.next()).destroyed();
        }
    }

    private synchronized void firefAnimTempoChangedEvent(FightAnimTempo newTempo) {

        Iterator i = listenerList.iterator();
        while(i.hasNext()) {

            ((LoopLifecycleListener)i.next()).fightAnimTempoChanged(newTempo);
        }
    }


    void addLoopLifecycleListener(LoopLifecycleListener listener) {

        listenerList.add(listener);
    }

    void removeLoopLifecycleListener(LoopLifecycleListener listener) {

        listenerList.remove(listener);
    }


    private FightAnimLoopListener loopListener;

    private FightAnimDuration duration;
    private FightAnimTempo lastLoopTempo;

    /**
     * At the slowest duration it stays put and returns the current tempo; the change reaches the
     * animation at the next step.
     */
    FightAnimTempo slower() {

        if(duration.getSlower() != null) {

            duration = duration.getSlower();
        }
        return duration.getFightAnimTempo();
    }

    FightAnimTempo faster() {

        if(duration.getFaster() != null) {

            duration = duration.getFaster();
        }
        return duration.getFightAnimTempo();
    }


    private boolean globalLayoutSet = false;

    /**
     * Polls every 100 ms until onGlobalLayoutSetEvent has set the flag, with no limit on retries.
     */
    private void startLoop() {

        if(globalLayoutSet) {

            startLoopIntern();
        }
        else {

            if(LogLevel.DEBUG) Log.w(LOG_TAG, "Global layout is not set yet!");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    startLoop();
                }
            }, 100);
        }
    }


    /**
     * POSTING delivers on the poster's thread, and the flag is read by the polling in startLoop().
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onGlobalLayoutSetEvent(GlobalLayoutSetEvent event) {

        globalLayoutSet = true;
    }

    private FightBox fightBox;
    private FightViews fightViews;
    private Context context;
    private Resources resources;

    private RoundTime remainingRoundTime;

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRoundTimeUpdatedEvent(RoundTimeUpdatedEvent event) {

        remainingRoundTime = event.getTime();
    }

    /**
     * Any value other than DEVICE, including null, gets the user's controls.
     */
    Controls getControls(ControlsHolder whoShallGetIt) {

        return controlBox.getControls(whoShallGetIt);
    }

    LoopLifecyclePublisher getLoopLifecyclePublisher() {

        return controlBox.getLoopLifecyclePublisher();
    }


    /**
     * Carries its holder only so that off() can tell askToStop() who asked; on(), slower() and
     * faster() act the same for both holders.
     */
    private class ControlsImpl implements Controls {

        private ControlBox box;
        private ControlsHolder holder;

        ControlsImpl(ControlBox box, ControlsHolder holder) {

            this.box = box;
            this.holder = holder;
        }

        @Override
        public void on() {

            box.on();
        }

        @Override
        public void off() {

            box.off(holder);
        }

        @Override
        public FightAnimTempo slower() {

            return box.slower();
        }

        @Override
        public FightAnimTempo faster() {

            return box.faster();
        }
    }


    interface LoopLifecyclePublisher {

        void addLoopLifecycleListener(LoopLifecycleListener listener);
        void removeLoopLifecycleListener(LoopLifecycleListener listener);
    }


    /**
     * Gives other objects such as the Clock a way to subscribe to lifecycle events without getting
     * the controls or the loop.
     */
    private class LoopLifecyclePublisherImpl implements LoopLifecyclePublisher {

        private ControlBox box;

        LoopLifecyclePublisherImpl(ControlBox box) {

            this.box = box;
        }

        public void addLoopLifecycleListener(LoopLifecycleListener listener) {

            box.addLoopLifecycleListener(listener);
        }

        public void removeLoopLifecycleListener(LoopLifecycleListener listener) {

            box.removeLoopLifecycleListener(listener);
        }
    }


    private class ControlBox {

        private FightAnimLoop fightAnimLoop;

        private Controls device;
        private Controls user;
        private LoopLifecyclePublisher lifecyclePublisher;

        /**
         * Held between 0 and 2. For example, device on gives 1 and user on gives 2, which starts
         * the loop; user off gives 1 and asks for a stop, and user on gives 2 and starts it again.
         */
        private int onCounter = 0;

        ControlBox(FightAnimLoop fightAnimLoop) {

            this.fightAnimLoop = fightAnimLoop;

            device = new ControlsImpl(this, ControlsHolder.DEVICE);
            user = new ControlsImpl(this, ControlsHolder.USER);

            lifecyclePublisher = new LoopLifecyclePublisherImpl(this);
        }

        Controls getControls(ControlsHolder whatShallGetIt) {

            return ControlsHolder.DEVICE.equals(whatShallGetIt)? device : user;
        }

        LoopLifecyclePublisher getLoopLifecyclePublisher() {

            return lifecyclePublisher;
        }

        /**
         * Each on() made while at 2 calls startLoop() again, which posts no second chain because
         * stopped is false.
         */
        synchronized void on() {

            if(onCounter < 2) onCounter++;
            if(onCounter == 2) {

                fightAnimLoop.startLoop();
            }
        }

        /**
         * off() asks for a stop even when the counter is already 0.
         */
        synchronized void off(ControlsHolder holder) {

            if(onCounter > 0) onCounter--;
            fightAnimLoop.askToStop(holder);
        }

        void addLoopLifecycleListener(LoopLifecycleListener listener) {

            fightAnimLoop.addLoopLifecycleListener(listener);
        }

        void removeLoopLifecycleListener(LoopLifecycleListener listener) {

            fightAnimLoop.removeLoopLifecycleListener(listener);
        }

        FightAnimTempo slower() {

            return fightAnimLoop.slower();
        }

        FightAnimTempo faster() {

            return fightAnimLoop.faster();
        }
    }
}
