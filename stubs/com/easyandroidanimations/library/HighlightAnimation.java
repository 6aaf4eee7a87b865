/*
 * Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), which no
 * registry here serves. Written from the calls in this project only, on Android's own animators.
 */
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/** Flashes a light colour over the view; the view itself is left as it was. */
public class HighlightAnimation extends Animation {

    private final View view;
    private long duration = Animators.DEFAULT_DURATION;
    private AnimationListener listener;

    public HighlightAnimation(View view) {
        this.view = view;
    }

    public HighlightAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public HighlightAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void animate() {
        final ColorDrawable flash = new ColorDrawable(Color.WHITE);
        flash.setBounds(0, 0, view.getWidth(), view.getHeight());
        flash.setAlpha(0);
        view.getOverlay().add(flash);
        Animators.play(this, listener, duration, new Runnable() {
            @Override
            public void run() {
                view.getOverlay().remove(flash);
            }
        }, ObjectAnimator.ofInt(flash, "alpha", 0, 160, 0));
    }
}
