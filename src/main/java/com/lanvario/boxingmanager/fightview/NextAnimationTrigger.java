package com.lanvario.boxingmanager.fightview;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;

/**
 * Can be added to the previous animation and it will
 * trigger the next animation when the previous end.
 */

class NextAnimationTrigger implements AnimationListener {

    private long delayMillis;
    private int receivedCallbacks = 0;
    private int expectedCallbacks = 0;
    private Animation[] follower;

    NextAnimationTrigger(long delayMillis, Animation... follower) {
        this.delayMillis = delayMillis;
        this.follower = follower;
    }

    NextAnimationTrigger setExpectedCallbacks(int expectedCallbacks) {
        this.expectedCallbacks = expectedCallbacks;
        return this;
    }

    /**
     * Counts end events and fires only when the count equals expectedCallbacks exactly. With the
     * default of 0 it never fires, so setExpectedCallbacks must be called first. The count is
     * never reset, so it fires at most once.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        receivedCallbacks++;
        if(execLevelReached()) {
            execNextAnimation();
        }
    }

    private boolean execLevelReached() {
        return receivedCallbacks == expectedCallbacks;
    }

    /** gives children the opportunity to add a logic before triggering the next animation */
    protected void execNextAnimation() {
        FightAnimationOperator.exec(delayMillis, follower);
    }

}
