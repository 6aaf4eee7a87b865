/*
 * Stand-in for the easyandroidanimations library (com.easyandroidanimations.library), which no
 * registry here serves. Written from the calls in this project only, on Android's own animators.
 */
package com.easyandroidanimations.library;

import java.util.ArrayList;
import java.util.List;

/** Starts all its parts at once, each with the animator's duration. */
public class ParallelAnimator extends Animation {

    private final List<Combinable> parts = new ArrayList<>();
    private long duration = Animators.DEFAULT_DURATION;

    public ParallelAnimator() {
    }

    public ParallelAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void add(Combinable part) {
        parts.add(part);
    }

    @Override
    public void animate() {
        for (Combinable part : parts) {
            part.setDuration(duration);
            part.animate();
        }
    }
}
