/*
 * Stand-in for the Leonids particle library (com.plattysoft.leonids), which no registry here
 * serves. Written from the calls in this project only. It draws nothing.
 */
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

/** A particle system that emits nothing. */
public class ParticleSystem {

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        return this;
    }

    public ParticleSystem setFadeOut(long milliseconds, Interpolator interpolator) {
        return this;
    }

    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond) {
    }

    public void cancel() {
    }
}
