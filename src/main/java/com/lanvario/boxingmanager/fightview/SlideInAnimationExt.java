/*
 * Adds sound to a slide-in animation. The first effect plays 300 ms after animate is called, while
 * the slide runs, and the optional second effect plays 1000 ms after the call.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.easyandroidanimations.library.SlideInAnimation;
import com.lanvario.boxingmanager.audio.AudioEffect;
import com.lanvario.boxingmanager.audio.AudioEffects;

class SlideInAnimationExt extends SlideInAnimation {

    private Context context;
    private AudioEffect effectOne;
    private AudioEffect effectTwo;

    SlideInAnimationExt(View targetView, AudioEffect effectOne, AudioEffect effectTwo, Context context) {
        super(targetView);

        this.effectOne = effectOne;
        this.effectTwo = effectTwo;
        this.context = context;
    }

    @Override
    public void animate() {
        // The delays count from when animate is called, not from when the slide ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AudioEffects.getInstance(context).play(effectOne);
            }
        }, 300);

        super.animate();

        // The second effect is optional; a null value skips scheduling it.
        if(effectTwo != null) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    AudioEffects.getInstance(context).play(effectTwo);
                }

            }, 1000);
        }
    }

}
