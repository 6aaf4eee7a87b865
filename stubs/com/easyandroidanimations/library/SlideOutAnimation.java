/*
 * Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), which no
 * registry here serves. Written from the calls in this project only, on Android's own animators.
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides the view out past the given edge (1 left, 2 right, 3 top, 4 bottom), then leaves it
 * INVISIBLE at its former position.
 */
public class SlideOutAnimation extends Animation implements Combinable {

    private final View view;
    private int direction = DIRECTION_LEFT;
    private long duration = Animators.DEFAULT_DURATION;
    private AnimationListener listener;

    public SlideOutAnimation(View view) {
        this.view = view;
    }

    public SlideOutAnimation setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    @Override
    public SlideOutAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public SlideOutAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void animate() {
        final float x = view.getTranslationX();
        final float y = view.getTranslationY();
        Animator slideX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, x, x + Animators.offsetX(view, direction));
        Animator slideY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, y, y + Animators.offsetY(view, direction));
        Animators.play(this, listener, duration, new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
                view.setTranslationX(x);
                view.setTranslationY(y);
            }
        }, slideX, slideY);
    }
}
