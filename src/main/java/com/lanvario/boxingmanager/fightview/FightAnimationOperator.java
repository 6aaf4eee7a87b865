package com.lanvario.boxingmanager.fightview;

import android.os.Handler;
import android.os.Looper;

import com.easyandroidanimations.library.Animation;

/**
 * Starts animations after a pause. Each call schedules on its own: after delayMillis, animate() is
 * called on every animation, in order, on the main thread.
 */
class FightAnimationOperator {

    static void exec(long delayMillis, final Animation... animations) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                for (Animation animation : animations) {
                    animation.animate();
                }
            }
        }, delayMillis);
    }

}
