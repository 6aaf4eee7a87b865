/*
 * Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), which no
 * registry here serves. Written from the calls in this project only, on Android's own animators.
 */
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/** Moves the view to and fro horizontally the given number of times, then back to its place. */
public class ShakeAnimation extends Animation {

    private final View view;
    private int numOfShakes = 2;
    private long duration = Animators.DEFAULT_DURATION;
    private AnimationListener listener;

    public ShakeAnimation(View view) {
        this.view = view;
    }

    public ShakeAnimation setNumOfShakes(int numOfShakes) {
        this.numOfShakes = numOfShakes;
        return this;
    }

    public ShakeAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ShakeAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void animate() {
        final float x = view.getTranslationX();
        float distance = 10f * view.getResources().getDisplayMetrics().density;
        // one shake: out to the right, over to the left; then back to the start
        float[] values = new float[2 * numOfShakes + 2];
        values[0] = x;
        for (int i = 0; i < numOfShakes; i++) {
            values[2 * i + 1] = x + distance;
            values[2 * i + 2] = x - distance;
        }
        values[values.length - 1] = x;
        Animators.play(this, listener, duration, new Runnable() {
            @Override
            public void run() {
                view.setTranslationX(x);
            }
        }, ObjectAnimator.ofFloat(view, View.TRANSLATION_X, values));
    }
}
