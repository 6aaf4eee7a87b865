/*
 * Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), which no
 * registry here serves. Written from the calls in this project only, on Android's own animators.
 */
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Grows the view while it fades out, then leaves it INVISIBLE with its former size and opacity.
 */
public class PuffOutAnimation extends Animation {

    private final View view;
    private long duration = Animators.DEFAULT_DURATION;
    private AnimationListener listener;

    public PuffOutAnimation(View view) {
        this.view = view;
    }

    public PuffOutAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public PuffOutAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void animate() {
        final float scaleX = view.getScaleX();
        final float scaleY = view.getScaleY();
        final float alpha = view.getAlpha();
        Animators.play(this, listener, duration, new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.INVISIBLE);
                        view.setScaleX(scaleX);
                        view.setScaleY(scaleY);
                        view.setAlpha(alpha);
                    }
                },
                ObjectAnimator.ofFloat(view, View.SCALE_X, scaleX, scaleX * 4f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleY, scaleY * 4f),
                ObjectAnimator.ofFloat(view, View.ALPHA, alpha, 0f));
    }
}
