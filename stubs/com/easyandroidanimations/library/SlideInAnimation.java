/*
 * Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), which no
 * registry here serves. Written from the calls in this project only, on Android's own animators.
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Makes the view VISIBLE and slides it in from outside the given edge (1 left, 2 right, 3 top,
 * 4 bottom) to its place.
 */
public class SlideInAnimation extends Animation implements Combinable {

    private final View view;
    private int direction = DIRECTION_LEFT;
    private long duration = Animators.DEFAULT_DURATION;
    private AnimationListener listener;

    public SlideInAnimation(View view) {
        this.view = view;
    }

    public SlideInAnimation setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    @Override
    public SlideInAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public SlideInAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void animate() {
        float x = view.getTranslationX();
        float y = view.getTranslationY();
        Animator slideX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, x + Animators.offsetX(view, direction), x);
        Animator slideY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, y + Animators.offsetY(view, direction), y);
        view.setVisibility(View.VISIBLE);
        Animators.play(this, listener, duration, null, slideX, slideY);
    }
}
