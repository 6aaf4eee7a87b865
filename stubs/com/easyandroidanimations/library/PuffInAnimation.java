/*
 * Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), which no
 * registry here serves. Written from the calls in this project only, on Android's own animators.
 */
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/** Makes the view VISIBLE and brings it from large and transparent to its size and opacity. */
public class PuffInAnimation extends Animation {

    private final View view;
    private long duration = Animators.DEFAULT_DURATION;
    private AnimationListener listener;

    public PuffInAnimation(View view) {
        this.view = view;
    }

    public PuffInAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public PuffInAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void animate() {
        float scaleX = view.getScaleX();
        float scaleY = view.getScaleY();
        float alpha = view.getAlpha();
        view.setVisibility(View.VISIBLE);
        Animators.play(this, listener, duration, null,
                ObjectAnimator.ofFloat(view, View.SCALE_X, scaleX * 4f, scaleX),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleY * 4f, scaleY),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, alpha));
    }
}
