/*
 * Builds and runs the animation chain for one fight step. The constructor first decides whether
 * the strike is a knockdown or knockout, fills in the strike impact text and, on the initial step,
 * sets the starting bar sizes; then it prepares the animations. The chain is assembled from its
 * last step to its first: each earlier step's animations register the following step's trigger as
 * their listener, so start() only has to launch the first step, the portrait shakes. The shakes
 * are followed by the glow slide-ins and the impact puff-in, then on a knockdown by a countdown
 * and possibly a highlighted impact value. The chain ends either in the clean-up that resizes the
 * health and effectivity bars or, when the human's boxer is knocked out, in a card offer. The
 * fight step box and the two knockdown flags are shared state; the chain reads them while it is
 * built, and a revoked knockout changes them.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.HighlightAnimation;
import com.easyandroidanimations.library.PuffInAnimation;
import com.easyandroidanimations.library.PuffOutAnimation;
import com.easyandroidanimations.library.ShakeAnimation;
import com.easyandroidanimations.library.SlideInAnimation;
import com.easyandroidanimations.library.SlideOutAnimation;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.anim.ResizeHeightAnimationAdapter;
import com.lanvario.boxingmanager.anim.ResizeWidthAnimationAdapter;
import com.lanvario.boxingmanager.anim.SetTextAdapter;
import com.lanvario.boxingmanager.audio.AudioEffect;
import com.lanvario.boxingmanager.fight.AttackEffectivity;
import com.lanvario.boxingmanager.fight.FightStepBox;
import com.lanvario.boxingmanager.fight.Health;
import com.lanvario.boxingmanager.fight.Knockdown;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.fight.StrikeImpact;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates animation preparation and execution for one step
 * (one strike-impact) of view animations within a fight.
 */
class FightStepAnim {
    /**
     * Named after the runtime class; its only use is the error logged when neither side carries a
     * strike impact.
     */
    private final String LOG_TAG = getClass().getName();

    private FightViews fightViews;
    private FightStepBox fightStepBox;
    private FightAnimDuration duration;
    private Resources resources;
    private Context context;
    private FightStepAnimListener fightAnimStepListener;
    /**
     * Head of the chain, built by prepareAnimation during construction and launched by start().
     */
    private PreparedAnimation preparedAnimation;
    /**
     * These start from the strike's own flags but the constructor can raise them; they decide the
     * label text, the sounds and which steps are chained.
     */
    private boolean knockdown = false;
    private boolean knockout = false;

    FightStepAnim(FightStepBox fightStepBox, FightViews fightViews,
                  FightAnimDuration duration, Resources resources,
                  Context context, FightStepAnimListener fightAnimStepListener) {
        this.fightStepBox = fightStepBox;
        this.fightViews = fightViews;
        this.duration = duration;
        this.resources = resources;
        this.context = context;
        this.fightAnimStepListener = fightAnimStepListener;
        this.knockdown = this.fightStepBox.getStrike().isKnockdown();
        this.knockout = this.fightStepBox.getStrike().isKnockout();
        // A strike not marked as a knockdown still ends the fight when the defender's health after
        // recovery is dead. In that case both flags are set and a knockout Knockdown is stored on
        // the strike itself.
        if (!knockdown) {
            Health recoveredHealth = this.fightStepBox.getRecoveredHealth(this.fightStepBox.getStrike().getAttacker().opposite());
            if (recoveredHealth.isDead()) {
                knockdown = true;
                knockout = true;
                this.fightStepBox.getStrike().setKnockdown(new Knockdown(knockout));
            }
        }
        // Runs after the flags are settled, because the label it writes depends on them.
        setStrikeImpactValue();
        // Only the initial step sets bar sizes directly; on other steps the bars are left as they
        // are and only clean-up animations change them.
        if (fightStepBox.getFightStepId().isInitialStep()) {
            setInitialHealth();
            setInitialAttackEffectivity();
        }
        // Comes last because building the chain reads the flags and the text set up above.
        prepareAnimation();
    }

    /**
     * Launches only the shake step; every later step is started through the triggers chained in
     * prepareAnimation.
     */
    void start() {
        FightAnimationOperator.exec(preparedAnimation.getDelayMillis(), preparedAnimation.getAnimations());
    }

    /**
     * Writes the label into the impact view of the side whose impact is not blank, checking left
     * first. The label is the knockdown text on a knockdown and the impact value otherwise. An
     * avoided strike overrides both, so an avoided knockdown still reads as avoided.
     */
    private View setStrikeImpactValue() {
        View view;
        String strikeImpactValue;
        StrikeImpact strikeImpact = fightStepBox.getStrikeImpact(RingSide.LEFT);
        if (!strikeImpact.isBlank()) {

            if (knockdown) {
                strikeImpactValue = context.getString(R.string.fight_knockdown);
            } else {
                strikeImpactValue = strikeImpact.toString();
            }
            if (fightStepBox.getStrike().isAvoided()) {
                strikeImpactValue = context.getString(R.string.fight_strike_avoided);
            }

            view = fightViews.getStrikeImpact(RingSide.LEFT);
            ((TextView) view).setText(strikeImpactValue);
        } else {
            // If both sides are blank, the error is logged and the right side is used anyway.
            strikeImpact = fightStepBox.getStrikeImpact(RingSide.RIGHT);

            if (strikeImpact.isBlank()) {
                Log.e(LOG_TAG, "strikeImpact is blank on both sides!");
            }

            if (knockdown) {
                strikeImpactValue = context.getString(R.string.fight_knockdown);
            } else {
                strikeImpactValue = strikeImpact.toString();
            }
            if (fightStepBox.getStrike().isAvoided()) {
                strikeImpactValue = context.getString(R.string.fight_strike_avoided);
            }
            view = fightViews.getStrikeImpact(RingSide.RIGHT);
            ((TextView) view).setText(strikeImpactValue);
        }
        return view;
    }

    /**
     * Sizes both health bars from the current health and writes the values truncated to whole
     * numbers, so 57.8 shows as 57.
     */
    private void setInitialHealth() {
        View view = fightViews.getHealth(RingSide.LEFT);
        // Changing layout params alone does not re-measure the view; requestLayout makes the new
        // height take effect.
        view.getLayoutParams().height = FightAnimDimensionsCalc.getCurrentHealthHeight(RingSide.LEFT, fightStepBox, fightViews);
        view.requestLayout();

        view = fightViews.getHealth(RingSide.RIGHT);
        view.getLayoutParams().height = FightAnimDimensionsCalc.getCurrentHealthHeight(RingSide.RIGHT, fightStepBox, fightViews);
        view.requestLayout();

        view = fightViews.getHealthValueView(RingSide.LEFT);
        Health health = fightStepBox.getCurrentHealth(RingSide.LEFT);
        ((TextView) view).setText(String.valueOf((int) health.getValue()));

        view = fightViews.getHealthValueView(RingSide.RIGHT);
        health = fightStepBox.getCurrentHealth(RingSide.RIGHT);
        ((TextView) view).setText(String.valueOf((int) health.getValue()));
    }

    /**
     * Follows the same pattern as the health bars, taking the widths from the calculator's initial
     * attack effectivity values.
     */
    private void setInitialAttackEffectivity() {
        View view = fightViews.getAttackEffectivity(RingSide.LEFT);
        view.getLayoutParams().width = FightAnimDimensionsCalc.getInitialAttackEffectivityWidth(RingSide.LEFT, fightStepBox, fightViews);
        view.requestLayout();

        view = fightViews.getAttackEffectivity(RingSide.RIGHT);
        view.getLayoutParams().width = FightAnimDimensionsCalc.getInitialAttackEffectivityWidth(RingSide.RIGHT, fightStepBox, fightViews);
        view.requestLayout();
    }

    /**
     * Each step's animations need the following trigger as their listener when they are built,
     * which is why the final step has to be created first. The glow and impact views are resolved
     * once here and shared by the step that shows them and the step that hides them.
     */
    private void prepareAnimation() {
        final RingSide attacker = fightStepBox.getStrike().getAttacker();
        // The second argument tells getGlow whether that side is the attacker.
        final View leftGlowView = fightViews.getGlow(RingSide.LEFT, attacker.equals(RingSide.LEFT));
        final View rightGlowView = fightViews.getGlow(RingSide.RIGHT, attacker.equals(RingSide.RIGHT));
        // The impact view belongs to the defender's side.
        final View strikeImpactView = fightViews.getStrikeImpact(attacker.opposite());

        NextAnimationTrigger nextAnimationTrigger;

        // Only a knockout of the human's boxer ends in the card offer; a knockout of the other
        // boxer, or any strike without a knockout, goes straight to clean-up.
        boolean defenderIsHuman = attacker.opposite().equals(fightStepBox.getHumanRingSide());
        if (knockout && defenderIsHuman) {
            nextAnimationTrigger = getCardOfferTrigger(attacker, leftGlowView, rightGlowView, strikeImpactView);
        } else {
            nextAnimationTrigger = cleanUpStep(leftGlowView, rightGlowView, strikeImpactView);
        }

        // the steps are chained backwards; on a knockout the impact value is not shown again
        if (knockdown) {
            if (!knockout) {
                nextAnimationTrigger = knockDownImpactValueStep(nextAnimationTrigger);
            }
            nextAnimationTrigger = knockdownCountdownStep(attacker.opposite(), nextAnimationTrigger);
        }

        nextAnimationTrigger = showStrikeImpactStep(leftGlowView, rightGlowView, strikeImpactView, nextAnimationTrigger);

        // The shake step is wrapped in a PreparedAnimation rather than a trigger because start()
        // launches it directly instead of waiting for callbacks.
        preparedAnimation = shakeBoxerViewsStep(nextAnimationTrigger);
    }

    /**
     * Only the highlight animation registers the following trigger, hence one expected callback;
     * the zero-duration text change has no listener. The returned trigger uses the clean-up pause
     * as its delay. On a plain knockdown it follows the countdown, so the impact number replaces
     * the knockdown label after the count.
     */
    private NextAnimationTrigger knockDownImpactValueStep(NextAnimationTrigger nextAnimationTrigger) {
        // replaces the knockdown text with the numeric strike impact value and highlights it
        nextAnimationTrigger.setExpectedCallbacks(1);

        View view;
        String strikeImpactValue;
        // Uses the same left-first choice as setStrikeImpactValue, but without the blank check on
        // the right side.
        StrikeImpact strikeImpact = fightStepBox.getStrikeImpact(RingSide.LEFT);
        if (!strikeImpact.isBlank()) {
            view = fightViews.getStrikeImpact(RingSide.LEFT);
            strikeImpactValue = strikeImpact.toString();
        } else {
            strikeImpact = fightStepBox.getStrikeImpact(RingSide.RIGHT);
            view = fightViews.getStrikeImpact(RingSide.RIGHT);
            strikeImpactValue = strikeImpact.toString();
        }

        // A zero-duration adapter swaps the label just before the highlight plays.
        Animation setTextAnimation = new SetTextAdapter((TextView) view, strikeImpactValue).setDuration(0L);
        Animation showKnockdownStrikeImpactAnimation = new HighlightAnimation(view)
                .setListener(nextAnimationTrigger)
                .setDuration(duration.duration(FightAnimPhase.SHOW_IMPACT));

        long delayMillis = duration.duration(FightAnimPhase.BEFORE_CLEAN_UP_PAUSE);
        return new NextAnimationTrigger(delayMillis, setTextAnimation, showKnockdownStrikeImpactAnimation);
    }

    /**
     * Each digit puffs in and then slides out. Only the slide-out of the last digit shown
     * registers the following trigger, which is why one callback is expected.
     */
    private NextBundleAnimationsTrigger knockdownCountdownStep(RingSide defender, NextAnimationTrigger nextAnimTrigger) {
        // the 10 countdown digits of the defender
        nextAnimTrigger.setExpectedCallbacks(1);

        View container = fightViews.getMainContainer(defender);

        int viewIds[];
        // The left and right digits are separate views inside the defender's main container.
        if (RingSide.LEFT.equals(defender)) {
            viewIds = new int[]{
                    R.id.fight_boxer_left_countdown_1,
                    R.id.fight_boxer_left_countdown_2,
                    R.id.fight_boxer_left_countdown_3,
                    R.id.fight_boxer_left_countdown_4,
                    R.id.fight_boxer_left_countdown_5,
                    R.id.fight_boxer_left_countdown_6,
                    R.id.fight_boxer_left_countdown_7,
                    R.id.fight_boxer_left_countdown_8,
                    R.id.fight_boxer_left_countdown_9,
                    R.id.fight_boxer_left_countdown_10};
        } else {
            viewIds = new int[]{
                    R.id.fight_boxer_right_countdown_1,
                    R.id.fight_boxer_right_countdown_2,
                    R.id.fight_boxer_right_countdown_3,
                    R.id.fight_boxer_right_countdown_4,
                    R.id.fight_boxer_right_countdown_5,
                    R.id.fight_boxer_right_countdown_6,
                    R.id.fight_boxer_right_countdown_7,
                    R.id.fight_boxer_right_countdown_8,
                    R.id.fight_boxer_right_countdown_9,
                    R.id.fight_boxer_right_countdown_10};
        }

        NextBundleAnimationsTrigger bundleAnimationsTrigger = new NextBundleAnimationsTrigger();

        boolean addTrigger;
        // The loop stops at the first digit that gets the trigger: on a knockout that is always
        // digit 10, on a plain knockdown digit 9 at the latest.
        for (int i = 0; i < viewIds.length; i++) {
            // the last shown countdown part triggers the next step
            addTrigger = (i == viewIds.length - 1);
            if (!addTrigger) {
                // on a knockout the countdown always runs to the end
                if (!knockout) {
                    // Without a knockout the count never reaches 10, because index 8 (digit 9)
                    // always ends it.
                    if (i == viewIds.length - 2) {
                        addTrigger = true;
                    }
                    // the further the countdown, the higher the chance that the boxer gets up
                    else if ((Math.random() * i) > 3) {
                        // Math.random() is below 1, so this branch needs i of at least 4, and the
                        // draw must exceed 3/i. At i=4 (digit 5) the chance is 25%; at i=7 (digit
                        // 8) it is about 57%.
                        addTrigger = true;
                    }
                }
            }

            // counter is the 1-based digit number, used to space the digits apart.
            knockDownCountdownStep(container, viewIds[i], nextAnimTrigger, addTrigger, (i + 1), bundleAnimationsTrigger);
            if (addTrigger) {
                // Digits after the triggering one are never registered, so they are not animated.
                break;
            }
        }

        return bundleAnimationsTrigger;
    }

    /**
     * Builds one digit: its puff-in has as listener a NextAnimationTrigger holding the slide-out,
     * which is delayed by the countdown-part pause.
     */
    private void knockDownCountdownStep(View container, int divVieId, NextAnimationTrigger nextAnimTrigger,
                                        boolean addTrigger, int counter,
                                        NextBundleAnimationsTrigger bundleAnimationsTrigger) {
        View countdownView = container.findViewById(divVieId);
        SlideOutAnimation hideCountdownPartAnim = new SlideOutAnimation(countdownView)
                .setDirection(3)
                .setDuration(duration.duration(FightAnimPhase.HIDE_COUNTDOWN_PART));
        if (addTrigger) {
            // only the last countdown part continues with the next step
            hideCountdownPartAnim.setListener(nextAnimTrigger);
        }
        long delayMillis = duration.duration(FightAnimPhase.BEFORE_HIDE_COUNTDOWN_PART_PAUSE);
        NextAnimationTrigger countdownSlideOutListener = new NextAnimationTrigger(delayMillis, hideCountdownPartAnim);
        // The slide-out trigger waits for the single puff-in of this digit.
        countdownSlideOutListener.setExpectedCallbacks(1);

        Animation showCountdownPartAnim = new PuffInAnimation(countdownView)
                .setListener(countdownSlideOutListener)
                .setDuration(duration.duration(FightAnimPhase.SHOW_KNOCKDOWN_COUNTDOWN_PART));

        // The value passed is the show duration times the digit number: digit 1 gets one show
        // duration and digit 3 gets three, which keeps successive digits one show duration apart.
        bundleAnimationsTrigger.put(showCountdownPartAnim,
                duration.duration(FightAnimPhase.SHOW_KNOCKDOWN_COUNTDOWN_PART) * counter);
    }

    /**
     * This is the final step when no card offer is made. Its animations report to a
     * FightStepBundleAnimListener instead of a further trigger.
     */
    private NextAnimationTrigger cleanUpStep(View leftGlowView, View rightGlowView, View strikeImpactView) {
        long delayMillis = duration.duration(FightAnimPhase.BEFORE_CLEAN_UP_PAUSE);
        Animation[] animations = cleanUpAnimations(leftGlowView, rightGlowView, strikeImpactView);
        return new NextAnimationTrigger(delayMillis, animations);
    }

    private Animation[] cleanUpAnimations(View leftGlowView, View rightGlowView, View strikeImpactView) {
        // The count starts at 3 for the two glows and the impact slide-out. It is raised once for
        // each further animation: four for the health bars and values, and up to two for the
        // effectivity bars, giving 7 to 9 callbacks. No animation is started inside this method,
        // so the count is final before any end callback arrives.
        FightStepBundleAnimListener stepEndListener = new FightStepBundleAnimListener(3, fightAnimStepListener);
        List<Animation> follower = new ArrayList<>();
        // This local shadows the field, which is why the field is reached through this.duration in
        // this method.
        long duration = this.duration.duration(FightAnimPhase.CLEAN_UP);

        Animation leftGlowAnimation = new PuffOutAnimation(leftGlowView)
                .setListener(stepEndListener)
                .setDuration(duration);
        follower.add(leftGlowAnimation);

        Animation rightGlowAnimation = new PuffOutAnimation(rightGlowView)
                .setListener(stepEndListener)
                .setDuration(duration);
        follower.add(rightGlowAnimation);

        Animation strikeImpactOutAnimation = new SlideOutAnimation(strikeImpactView)
                .setDirection(3)
                .setListener(stepEndListener)
                .setDuration(duration);
        follower.add(strikeImpactOutAnimation);

        View view = fightViews.getHealth(RingSide.LEFT);
        int recoveredHealthHeight = FightAnimDimensionsCalc.getRecoveredHealthHeight(RingSide.LEFT, fightStepBox, fightViews);
        Animation rhAnimLeft = new ResizeHeightAnimationAdapter(view, recoveredHealthHeight)
                .setListener(stepEndListener)
                .setDuration(duration);
        follower.add(rhAnimLeft);
        stepEndListener.increaseExpectedCallbacks();

        // The value view counts from the current to the recovered health, matching the bar resize.
        Health healthOrig = fightStepBox.getCurrentHealth(RingSide.LEFT);
        Health recoveredHealth = fightStepBox.getRecoveredHealth(RingSide.LEFT);
        view = fightViews.getHealthValueView(RingSide.LEFT);
        Animation uhvAnimLeft = new UpdateHealthValueAnimation((TextView) view, healthOrig, recoveredHealth)
                .setListener(stepEndListener)
                .setDuration(duration);

        follower.add(uhvAnimLeft);
        stepEndListener.increaseExpectedCallbacks();

        view = fightViews.getHealth(RingSide.RIGHT);
        recoveredHealthHeight = FightAnimDimensionsCalc.getRecoveredHealthHeight(RingSide.RIGHT, fightStepBox, fightViews);
        Animation rhAnimRight = new ResizeHeightAnimationAdapter(view, recoveredHealthHeight)
                .setListener(stepEndListener)
                .setDuration(duration);
        follower.add(rhAnimRight);
        stepEndListener.increaseExpectedCallbacks();

        healthOrig = fightStepBox.getCurrentHealth(RingSide.RIGHT);
        recoveredHealth = fightStepBox.getRecoveredHealth(RingSide.RIGHT);
        view = fightViews.getHealthValueView(RingSide.RIGHT);
        Animation uhvAnimRight = new UpdateHealthValueAnimation((TextView) view, healthOrig, recoveredHealth)
                .setListener(stepEndListener)
                .setDuration(duration);
        follower.add(uhvAnimRight);
        stepEndListener.increaseExpectedCallbacks();

        // A bar with zero effectivity both now and after recovery gets no animation and adds no
        // expected callback.
        if (isAttackEffectivityVisible(RingSide.LEFT)) {
            view = fightViews.getAttackEffectivity(RingSide.LEFT);
            int recoveredWidth = FightAnimDimensionsCalc.getRecoveredAttackEffectivityWidth(RingSide.LEFT, fightStepBox, fightViews);
            Animation rwAnimLeft = new ResizeWidthAnimationAdapter(view, recoveredWidth)
                    .setListener(stepEndListener)
                    .setDuration(duration);
            follower.add(rwAnimLeft);
            stepEndListener.increaseExpectedCallbacks();
        }

        if (isAttackEffectivityVisible(RingSide.RIGHT)) {
            view = fightViews.getAttackEffectivity(RingSide.RIGHT);
            int recoveredWidth = FightAnimDimensionsCalc.getRecoveredAttackEffectivityWidth(RingSide.RIGHT, fightStepBox, fightViews);
            Animation rwAnimRight = new ResizeWidthAnimationAdapter(view, recoveredWidth)
                    .setListener(stepEndListener)
                    .setDuration(duration);
            follower.add(rwAnimRight);
            stepEndListener.increaseExpectedCallbacks();
        }

        // The array order does not matter for completion; the bundle listener only counts ends.
        return follower.toArray(new Animation[follower.size()]);
    }

    /**
     * All three animations (both glow slide-ins and the impact puff-in) register the following
     * trigger, hence three expected callbacks. The returned trigger carries the pause before the
     * impact is shown.
     */
    private NextAnimationTrigger showStrikeImpactStep(View leftGlowView, View rightGlowView, View strikeImpactView, NextAnimationTrigger nextAnimationTrigger) {
        // expected callbacks: this method has 3 anims starting with setting the expected trigger
        nextAnimationTrigger.setExpectedCallbacks(3);

        long duration = this.duration.duration(FightAnimPhase.SHOW_IMPACT);

        AudioEffect shortEffect = AudioEffect.PUNCH;
        AudioEffect longEffect = null;
        // Cheering is added for a knockdown or knockout; a plain hit gets only the punch.
        if (knockdown || knockout) {
            longEffect = AudioEffect.KNOCK_OUT_CHEERING;
        }

        // Only the left glow animation carries the audio effects, so the effects are passed once
        // per step rather than once per side.
        SlideInAnimation slideInAnimationLeft = new SlideInAnimationExt(leftGlowView, shortEffect, longEffect, context)
                .setDirection(1)
                .setListener(nextAnimationTrigger)
                .setDuration(duration);

        SlideInAnimation slideInAnimationRight = new SlideInAnimation(rightGlowView)
                .setDirection(2)
                .setListener(nextAnimationTrigger)
                .setDuration(duration);

        Animation strikeImpactAnimation = new PuffInAnimation(strikeImpactView)
                .setListener(nextAnimationTrigger)
                .setDuration(duration);

        long delayMillis = this.duration.duration(FightAnimPhase.BEFORE_SHOW_IMPACT_PAUSE);
        return new NextAnimationTrigger(delayMillis, slideInAnimationLeft, slideInAnimationRight, strikeImpactAnimation);
    }

    /**
     * Both portrait shakes register the show-impact trigger, hence two expected callbacks. The
     * result waits the start pause before running.
     */
    private PreparedAnimation shakeBoxerViewsStep(NextAnimationTrigger nextAnimationTrigger) {
        // expected callbacks: this method has 2 anims starting with setting the expected trigger
        nextAnimationTrigger.setExpectedCallbacks(2);

        long duration = this.duration.duration(FightAnimPhase.SHAKE_PORTRAITS);

        ShakeAnimation shakeAnimationLeft = new ShakeAnimation(fightViews.getShakeContainer(RingSide.LEFT))
                .setNumOfShakes(3)
                .setDuration(duration)
                .setListener(nextAnimationTrigger);

        ShakeAnimation shakeAnimationRight = new ShakeAnimation(fightViews.getShakeContainer(RingSide.RIGHT))
                .setNumOfShakes(3)
                .setDuration(duration)
                .setListener(nextAnimationTrigger);

        long delayMillis = this.duration.duration(FightAnimPhase.BEFORE_START_PAUSE);
        return new PreparedAnimation(delayMillis, shakeAnimationLeft, shakeAnimationRight);
    }

    /**
     * Wraps the end of a human knockout in a card offer that acts as the trigger after the last
     * chained step. Revoking runs the clean-up directly with the same pause cleanUpStep uses.
     * Confirming ends the step at once, without any clean-up animations.
     */
    private NextAnimationTrigger getCardOfferTrigger(final RingSide attacker, final View leftGlowView, final View rightGlowView, final View strikeImpactView) {
        return new KnockoutRecoveryCardOffer(context, resources, new KnockoutRecoveryCardOffer.CardOfferListener() {
            @Override
            public void onRevokeKnockout() {
                // The knockout must be revoked before the clean-up animations are built, because
                // their target heights, widths and values are read from the fight step box when
                // they are created.
                FightStepAnim.this.revokeKnockout(attacker);
                Animation[] animations = cleanUpAnimations(leftGlowView, rightGlowView, strikeImpactView);
                long delayMillis = duration.duration(FightAnimPhase.BEFORE_CLEAN_UP_PAUSE);
                FightAnimationOperator.exec(delayMillis, animations);
            }

            @Override
            public void onConfirmKnockout() {
                fightAnimStepListener.onFightAnimStepEnd();
            }
        });
    }

    private void revokeKnockout(RingSide attacker) {
        // Gives the defender back the strike's impact, capped at the defender's initial health: an
        // impact of 30 against an initial health of 20 adds 20 to the recovery.
        int strikeImpact = fightStepBox.getStrike().getStrikeImpact(attacker.opposite()).getValue();
        int recoveredHealth = (int) fightStepBox.getInitialHealth(attacker.opposite()).getValue();
        if (strikeImpact > recoveredHealth) {
            strikeImpact = recoveredHealth;
        }
        fightStepBox.getHealthRecovery(attacker.opposite()).add(strikeImpact);
        // Clears the knockout on the strike only after the health recovery has been raised.
        fightStepBox.getStrike().revokeKnockout();
    }

    /**
     * True if the bar is non-zero before or after recovery, so a bar that shrinks to zero is still
     * animated.
     */
    private boolean isAttackEffectivityVisible(RingSide ring) {
        return fightStepBox.getCurrentAttackEffectivity(ring).getValue() > 0f ||
                fightStepBox.getRecoveredAttackEffectivity(ring).getValue() > 0f;
    }

    /**
     * Called once a step has finished, either by the clean-up bundle listener or directly when a
     * knockout is confirmed.
     */
    interface FightStepAnimListener {
        void onFightAnimStepEnd();
    }

    /**
     * Holds the head of the chain: the start delay and the two shake animations that start() hands
     * to FightAnimationOperator.
     */
    private class PreparedAnimation {
        private Animation[] animations;
        private long delayMillis;

        PreparedAnimation(long delayMillis, Animation... animations) {
            this.delayMillis = delayMillis;
            this.animations = animations;
        }

        Animation[] getAnimations() {
            return animations;
        }

        long getDelayMillis() {
            return delayMillis;
        }
    }
}
