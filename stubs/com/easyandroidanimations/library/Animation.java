/*
 * Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), which no
 * registry here serves. Written from the calls in this project only, on Android's own animators.
 */
package com.easyandroidanimations.library;

/**
 * An animation that is started with animate(). Subclasses bring their own setters; instances are
 * compared by identity.
 */
public abstract class Animation {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;

    public Animation() {
    }

    public abstract void animate();
}
