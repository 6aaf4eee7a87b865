/*
 * Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), which no
 * registry here serves. Written from the calls in this project only, on Android's own animators.
 */
package com.easyandroidanimations.library;

/** An animation that a ParallelAnimator can run together with others. */
public interface Combinable {

    Combinable setDuration(long duration);

    void animate();
}
