/*
 * Animates a TextView's number from one Health value to another. Each health value is cast to int,
 * a ValueAnimator interpolates between the two, and the text is written each time the whole number
 * changes. The optional listener is told when the animator ends. Setters return this so they can
 * be chained before animate is called.
 */
package com.lanvario.boxingmanager.fightview;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.lanvario.boxingmanager.fight.Health;

class UpdateHealthValueAnimation extends Animation {

    private long duration;
    private TextView textView;
    private Health startHealth;
    private Health targetHealth;
    private AnimationListener listener;

    UpdateHealthValueAnimation(TextView textView, Health startHealth, Health targetHealth) {
        this.textView = textView;
        this.startHealth = startHealth;
        this.targetHealth = targetHealth;
        // Default length is one second; RoundBreakRecoveryAnim replaces it with the phase
        // duration.
        this.duration = 1000L;
        this.listener = null;
    }

    UpdateHealthValueAnimation setDuration(long duration) {
        this.duration = duration; return this;
    }

    public void animate() {
        ValueAnimator animator = new ValueAnimator();
        // The cast drops any fraction of the health value, so 72.9 is shown as 72.
        animator.setIntValues((int)startHealth.getValue(), (int)targetHealth.getValue());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            // Starts at -1 so the first frame always writes the text, as health values cast here
            // are not expected to be negative.
            int lastValue = -1;

            public void onAnimationUpdate(ValueAnimator animation) {
                Integer newValue = (Integer) animation.getAnimatedValue();
                // Skips setText when the rounded value is the same as on the last frame, which
                // avoids extra text layout work.
                if (newValue != lastValue) {
                    lastValue = newValue;
                    textView.setText(String.valueOf(newValue));
                }
            }
        });

        animator.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // Linear interpolation rounded to the nearest whole number. Example: from 80 to
                // 100 at fraction 0.5 gives 80 - 0.5 × (80 - 100) = 90. The same formula counts
                // down when the target is lower.
                return Math.round(startValue - fraction * (startValue - endValue));
            }
        });

        // Only the end is forwarded, as the bundle listener in RoundBreakRecoveryAnim counts end
        // callbacks.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getListener() != null) {
                    getListener().onAnimationEnd(UpdateHealthValueAnimation.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setDuration(duration);
        animator.start();
    }

    private AnimationListener getListener() {
        return listener;
    }

    UpdateHealthValueAnimation setListener(AnimationListener listener) {
        this.listener = listener; return this;
    }
}
