/*
 * Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), which no
 * registry here serves. Written from the calls in this project only, on Android's own animators.
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewParent;

/** Shared parts of the stand-in animations. */
final class Animators {

    static final long DEFAULT_DURATION = 500;

    private static final int DIRECTION_UP = 3;
    private static final int DIRECTION_DOWN = 4;

    private Animators() {
    }

    /**
     * Plays the parts together over the duration. At the end, whether finished or cancelled,
     * atEnd runs and then the listener is told once.
     */
    static void play(final Animation owner, final AnimationListener listener, long duration,
                     final Runnable atEnd, Animator... parts) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(parts);
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            private boolean ended;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (ended) {
                    return;
                }
                ended = true;
                if (atEnd != null) {
                    atEnd.run();
                }
                if (listener != null) {
                    listener.onAnimationEnd(owner);
                }
            }
        });
        set.start();
    }

    /** How far the view moves along x to be past the given edge of its parent. */
    static float offsetX(View view, int direction) {
        if (direction == Animation.DIRECTION_LEFT) {
            return -view.getRight();
        }
        if (direction == Animation.DIRECTION_RIGHT) {
            return parentOf(view).getWidth() - view.getLeft();
        }
        return 0f;
    }

    /** How far the view moves along y to be past the given edge of its parent. */
    static float offsetY(View view, int direction) {
        if (direction == DIRECTION_UP) {
            return -view.getBottom();
        }
        if (direction == DIRECTION_DOWN) {
            return parentOf(view).getHeight() - view.getTop();
        }
        return 0f;
    }

    private static View parentOf(View view) {
        ViewParent parent = view.getParent();
        return parent instanceof View ? (View) parent : view;
    }
}
