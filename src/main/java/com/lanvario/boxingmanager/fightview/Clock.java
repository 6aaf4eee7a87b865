/*
 * Counts down a 180-second game-time round that runs faster than real time, at a rate set by the
 * animation tempo. A Handler loop wakes about every 333 ms, computes the remaining game seconds
 * from the real time since started and posts a RoundTimeUpdatedEvent. The stopped, started,
 * destroyed and tempo callbacks from the loop lifecycle publisher drive pausing, resuming, ending
 * the loop and changing the rate. Paused time and rate changes are handled by moving started, so
 * elapsed game time stays continuous.
 */
package com.lanvario.boxingmanager.fightview;

import android.os.Handler;

import com.lanvario.boxingmanager.fight.RoundTime;
import com.lanvario.boxingmanager.fight.RoundTimeUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

class Clock {

	private long MILLIS_PER_SECOND = 1000l;
	private long started;
	private int gameTimeRoundDurationSeconds = 3*60;
	private double gameTimeRoundDurationMillis = (double) gameTimeRoundDurationSeconds * (double) MILLIS_PER_SECOND;
	/**
	 * Game milliseconds per real millisecond: DEFAULT gives 180000 / 30000 = 6, FAST about 8.57,
	 * any other tempo about 4.62.
	 */
	private double timeConversionFactor; // real time v. game time
	/**
	 * -1 means no pause is currently being timed.
	 */
	private long pauseStarted = -1;
	/**
	 * Starts true so that the first restart or started callback launches the loop; continueLoop
	 * does nothing unless this flag is set.
	 */
	private boolean askToPause = true;
	private boolean askToDestroy = false;
	/**
	 * True while a loop runnable is pending, until it returns without posting another.
	 */
	private boolean loopRunning = false;

	Clock(FightAnimLoop.LoopLifecyclePublisher lifecyclePublisher, FightAnimTempo fightAnimTempo) {
		addListener(lifecyclePublisher);
		recalcTimeConversionFactor(fightAnimTempo);
	}

	/**
	 * Resets started so the round counts from zero again, for example after the loop stopped
	 * itself at the end of a round.
	 */
	void restart() {
		started = System.currentTimeMillis();
		continueLoop();
	}

	/**
	 * If a runnable is still pending, it never saw the pause and will simply carry on, so the
	 * paused span is subtracted here; otherwise a fresh loop starts and the runnable applies any
	 * recorded pause itself.
	 */
	private void continueLoop() {
		if (askToPause) {
			askToPause = false;
			if (loopRunning) {
				// the pending runnable has not seen the pause yet, so it keeps running
				if (pauseStarted != -1) {
					// Example: paused 2000 ms ago moves started 2000 ms later, so those 2 seconds
					// add no game time.
					started += System.currentTimeMillis() - pauseStarted;
					pauseStarted = -1;
				}
			} else {
				loopRunning = true;
				loop();
			}
		}
	}

	private void destroy() {
		askToDestroy = true;
	}

	/**
	 * Each run reposts itself after 333 ms through a new Handler, which uses the current thread's
	 * Looper, so the first call needs a thread with a Looper.
	 */
	private void loop() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Returning without reposting ends the loop for good.
				if (askToDestroy) return;

				// PAUSE?
				if (askToPause) {
					// The stamp is taken when the runnable notices the pause, overwriting any
					// earlier one set by askToPause.
					pauseStarted = System.currentTimeMillis();
					loopRunning = false;
					return;
				}

				// CONTINUE
				if (pauseStarted != -1) {
					long lastPause = System.currentTimeMillis() - pauseStarted;
					started += lastPause;
					pauseStarted = -1;
				}
				RoundTime roundTime = getRemainingTime();
				EventBus.getDefault().post(new RoundTimeUpdatedEvent(roundTime));
				// At the end of a round the loop stops itself, and since pauseStarted stays -1, a
				// later restart is needed to begin counting again.
				if (roundTime.getGameTimeRemainingSeconds() < 1) {
					askToPause = true;
					loopRunning = false;
				} else {
					loop();
				}
			}
		}, 333);
	}

	/**
	 * Example at factor 6: 20 s of real time is 120000 game ms, leaving 60000 ms, or 60 s. Integer
	 * division truncates 59999 ms to 59 s, and overshooting clamps to 0.
	 */
	private RoundTime getRemainingTime() {
		long realTimeElapsedMillis = System.currentTimeMillis() - started;
		long gameTimeElapsedMillis = (long) ((double) realTimeElapsedMillis * timeConversionFactor);
		int gameTimeRemainingSeconds;
		if (gameTimeElapsedMillis>gameTimeRoundDurationMillis) {
			gameTimeRemainingSeconds = 0;
		} else {
			long gameTimeRemainingMillis = (long) (gameTimeRoundDurationMillis - gameTimeElapsedMillis);
			gameTimeRemainingSeconds = (int) (gameTimeRemainingMillis / MILLIS_PER_SECOND);
		}
		return new RoundTime(gameTimeRemainingSeconds);
	}

	/**
	 * Keeps elapsed game time unchanged across a tempo switch. Example: 10 s real at factor 6 is
	 * 60 s game; switching to FAST gives 60000 / 8.57 = 7000 ms, so started becomes now minus
	 * 7000.
	 */
	private synchronized void recalcTimeConversionFactor(FightAnimTempo fightAnimTempo) {
		// In the constructor both started and the factor are 0, so elapsed game time is 0 and
		// started ends up as now.
		long realTimeElapsedMillis = System.currentTimeMillis() - started;
		long gameTimeElapsedMillis = (long) ((double) realTimeElapsedMillis * timeConversionFactor);
		int realTimeRoundDurationSeconds = 39;
		if (FightAnimTempo.DEFAULT.equals(fightAnimTempo)) realTimeRoundDurationSeconds = 30;
		else if (FightAnimTempo.FAST.equals(fightAnimTempo)) realTimeRoundDurationSeconds = 21;
		double realTimeRoundDurationMillis = (double) realTimeRoundDurationSeconds * (double) MILLIS_PER_SECOND;
		timeConversionFactor = gameTimeRoundDurationMillis / realTimeRoundDurationMillis;

		// now re-adjust started, because time-conversion-factor has changed
		realTimeElapsedMillis = (long) ((double) gameTimeElapsedMillis / timeConversionFactor);
		started = System.currentTimeMillis() - realTimeElapsedMillis;
	}

	/**
	 * The early stamp covers the gap until the pending runnable notices the pause.
	 */
	private void askToPause() {
		if (loopRunning && pauseStarted == -1) pauseStarted = System.currentTimeMillis();
		askToPause = true;
	}

	private void addListener(FightAnimLoop.LoopLifecyclePublisher lifecyclePublisher) {
		lifecyclePublisher.addLoopLifecycleListener(new FightAnimLoop.LoopLifecycleListener() {

			@Override
			public void stopped() {
				askToPause();
			}

			@Override
			public void started() {
				continueLoop();
			}

			@Override
			public void askedToStop() {

			}

			@Override
			public void destroyed() {
				destroy();
			}

			@Override
			public void fightAnimTempoChanged(FightAnimTempo fightAnimTempo) {
				recalcTimeConversionFactor(fightAnimTempo);
			}
		});
	}
}
