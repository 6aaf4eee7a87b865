/*
 * Animates the between-rounds recovery of both boxers at the same time. It resizes each health
 * bar, counts each health number up or down, and resizes each attack-effectivity bar. Target sizes
 * come from FightAnimDimensionsCalc and the recovered values come from the FightStepBox. All six
 * animations get one shared FightStepBundleAnimListener, which passes their end callbacks on to
 * the step listener. They are started together on a later message-loop pass.
 */
package com.lanvario.boxingmanager.fightview;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.easyandroidanimations.library.Animation;
import com.lanvario.boxingmanager.anim.ResizeHeightAnimationAdapter;
import com.lanvario.boxingmanager.anim.ResizeWidthAnimationAdapter;
import com.lanvario.boxingmanager.fight.FightStepBox;
import com.lanvario.boxingmanager.fight.Health;

import static com.lanvario.boxingmanager.fight.RingSide.LEFT;
import static com.lanvario.boxingmanager.fight.RingSide.RIGHT;
import static com.lanvario.boxingmanager.fightview.FightAnimDimensionsCalc.getRecoveredAttackEffectivityWidth;
import static com.lanvario.boxingmanager.fightview.FightAnimDimensionsCalc.getRecoveredHealthHeight;

/**
 * Holds the views, step data, timing and the listener that is told when this phase is done; a new
 * instance is made for each step.
 */
class RoundBreakRecoveryAnim {

    private FightViews fightViews;
    private FightStepBox fightStepBox;
    private FightAnimDuration duration;
    private FightStepAnim.FightStepAnimListener fightAnimStepListener;

    RoundBreakRecoveryAnim(FightStepBox fightStepBox, FightViews fightViews, FightAnimDuration duration, FightStepAnim.FightStepAnimListener fightAnimStepListener) {
        this.fightStepBox = fightStepBox;
        this.fightViews = fightViews;
        this.duration = duration;
        this.fightAnimStepListener = fightAnimStepListener;
    }

    /**
     * Builds six animations in a fixed order (left health bar, left health number, right health
     * bar, right health number, left effectivity, right effectivity) and hands them to exec.
     */
    void start() {
        // This count sizes both the bundle listener and the array. Each animation gets the
        // listener, so adding or removing an animation means changing this number, or the array
        // overflows or the bundle waits on the wrong count.
        int expectedCallbacks = 6;
        FightStepBundleAnimListener stepEndListener =
                new FightStepBundleAnimListener(expectedCallbacks, fightAnimStepListener);

        Animation[] animations = new Animation[expectedCallbacks]; int index = 0;
        // All six animations share one length, read from the ROUND_RECOVERY phase, so they finish
        // close together.
        long duration = this.duration.duration(FightAnimPhase.ROUND_RECOVERY);
        View healthView; int targetHeight;
        ResizeHeightAnimationAdapter rhAnimLeft;
        Health startHealth; Health targetHealth; TextView healthValueView;
        UpdateHealthValueAnimation uhvAnimLeft;

        healthView = fightViews.getHealth(LEFT);
        targetHeight = getRecoveredHealthHeight(LEFT, fightStepBox, fightViews);
        rhAnimLeft = new ResizeHeightAnimationAdapter(healthView, targetHeight)
                .setListener(stepEndListener)
                .setDuration(duration);
        animations[index++] = rhAnimLeft;

        // The number counts from the health the boxer has now to the recovered health, so the text
        // ends on the same value the bar height shows.
        startHealth = fightStepBox.getCurrentHealth(LEFT);
        targetHealth = fightStepBox.getRecoveredHealth(LEFT);
        healthValueView = fightViews.getHealthValueView(LEFT);
        uhvAnimLeft = new UpdateHealthValueAnimation(healthValueView, startHealth, targetHealth)
                .setListener(stepEndListener)
                .setDuration(duration);
        animations[index++] = uhvAnimLeft;

        healthView = fightViews.getHealth(RIGHT);
        targetHeight = getRecoveredHealthHeight(RIGHT, fightStepBox, fightViews);
        // The local is reused here for the right side.
        rhAnimLeft = new ResizeHeightAnimationAdapter(healthView, targetHeight)
                .setListener(stepEndListener)
                .setDuration(duration);
        animations[index++] = rhAnimLeft;

        startHealth = fightStepBox.getCurrentHealth(RIGHT);
        targetHealth = fightStepBox.getRecoveredHealth(RIGHT);
        healthValueView = fightViews.getHealthValueView(RIGHT);
        uhvAnimLeft = new UpdateHealthValueAnimation(healthValueView, startHealth, targetHealth)
                .setListener(stepEndListener)
                .setDuration(duration);
        animations[index++] = uhvAnimLeft;

        View attackEffectivity; int targetWidth;
        ResizeWidthAnimationAdapter rwAnim;

        attackEffectivity = fightViews.getAttackEffectivity(LEFT);
        targetWidth = getRecoveredAttackEffectivityWidth(LEFT, fightStepBox, fightViews);
        rwAnim = new ResizeWidthAnimationAdapter(attackEffectivity, targetWidth)
                .setListener(stepEndListener)
                .setDuration(duration);
        animations[index++] = rwAnim;

        attackEffectivity = fightViews.getAttackEffectivity(RIGHT);
        targetWidth = getRecoveredAttackEffectivityWidth(RIGHT, fightStepBox, fightViews);
        rwAnim = new ResizeWidthAnimationAdapter(attackEffectivity, targetWidth)
                .setListener(stepEndListener)
                .setDuration(duration);
        animations[index++] = rwAnim;

        exec(animations);
    }

    /**
     * A Handler built with no arguments is tied to the calling thread's Looper. The Runnable
     * therefore runs after the current message finishes, and all animations start in a single
     * pass.
     */
    private void exec(final Animation... animations) {
        new Handler().post(new Runnable() {

            public void run() {
                for (int i = 0; i < animations.length; i++) {
                    animations[i].animate();
                }
            }

        });
    }
}
