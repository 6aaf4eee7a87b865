/*
 * Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), which no
 * registry here serves. Written from the calls in this project only, on Android's own animators.
 */
package com.easyandroidanimations.library;

public interface AnimationListener {

    /** Called once, on the main thread, when the animation has ended. */
    void onAnimationEnd(Animation animation);
}
