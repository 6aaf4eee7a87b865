package com.lanvario.boxingmanager.fightview;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;

/**
 * Animation listener that collects the end callbacks of all animations
 * within one step and notifies the extern listener once all have ended.
 */
class FightStepBundleAnimListener implements AnimationListener {
    private FightStepAnim.FightStepAnimListener externListener;
    private int receivedCallbacks = 0;
    private int expectedCallbacks = 0;

    /**
     * The count can be raised later through increaseExpectedCallbacks. All increases must happen
     * before any counted animation ends.
     */
    FightStepBundleAnimListener(int expectedCallbacks, FightStepAnim.FightStepAnimListener externListener) {
        this.expectedCallbacks = expectedCallbacks;
        this.externListener = externListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        receivedCallbacks++;
        if (execLevelReached()) {
            fireAnimStepEndedEvent();
        }
    }

    /**
     * @return true when all animations of that step are ended
     */
    private boolean execLevelReached() {
        // Equality fires the external listener exactly once. Callbacks arriving beyond the
        // expected count do not fire it again.
        return receivedCallbacks == expectedCallbacks;
    }

    void increaseExpectedCallbacks() {
        this.expectedCallbacks++;
    }

    private void fireAnimStepEndedEvent() {
        externListener.onFightAnimStepEnd();
    }
}
