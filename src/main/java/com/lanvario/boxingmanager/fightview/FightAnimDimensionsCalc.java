/*
 * Turns one ring side's fight-step values into pixel sizes for the animation: health into bar
 * heights and attack effectivity into widths. Each getter picks recovered, current or initial
 * values from the FightStepBox, then hands them to one of two shared scalers. The scalers multiply
 * by a ratio from FightViews, truncate to int and clamp negatives to 0.
 */
package com.lanvario.boxingmanager.fightview;

import com.lanvario.boxingmanager.fight.AttackEffectivity;
import com.lanvario.boxingmanager.fight.FightStepBox;
import com.lanvario.boxingmanager.fight.Health;
import com.lanvario.boxingmanager.fight.RingSide;

class FightAnimDimensionsCalc {

    static int getRecoveredHealthHeight(RingSide ringSide, FightStepBox fightStepBox,
                                        FightViews fightViews) {
        Health recoveredHealth = fightStepBox.getRecoveredHealth(ringSide);
        return calcHealthHeight(recoveredHealth, fightStepBox, fightViews);
    }

    static int getCurrentHealthHeight(RingSide ringSide, FightStepBox fightStepBox,
                                      FightViews fightViews) {
        Health currentHealth = fightStepBox.getCurrentHealth(ringSide);
        return calcHealthHeight(currentHealth, fightStepBox, fightViews);
    }

    /**
     * Multiplies the health value by the FightViews ratio and truncates. For example, a ratio of
     * 2.5 and health 37 give 92.5, which becomes 92. Negative health yields a negative product,
     * which is clamped to 0.
     */
    private static int calcHealthHeight(Health healthValue,
                                        FightStepBox fightStepBox,
                                        FightViews fightViews) {

        // The scale comes from the step box's max initial health, which does not depend on
        // ringSide, so both sides' bars share one scale.
        Health initialHealth = fightStepBox.getMaxInitialHealth();
        float healthHeightPerUnit = fightViews.getHealthHeightRatio(initialHealth);
        int animHealthHeight = (int) (healthValue.getValue() * healthHeightPerUnit);
        if(animHealthHeight<0) {
            animHealthHeight = 0;
        }
        return animHealthHeight;
    }

    static int getInitialAttackEffectivityWidth(RingSide ringSide, FightStepBox fightStepBox,
                                                FightViews fightViews) {
        AttackEffectivity attackEffectivity =
                fightStepBox.getInitialAttackEffectivity(ringSide);
        return calcAttackEffectivityWidth(attackEffectivity, fightViews);
    }

    private static int getCurrentAttackEffectivityWidth(RingSide ringSide, FightStepBox fightStepBox,
                                                        FightViews fightViews) {
        AttackEffectivity currentAttackEffectivity = fightStepBox.getCurrentAttackEffectivity(ringSide);
        return calcAttackEffectivityWidth(currentAttackEffectivity, fightViews);
    }

    static int getRecoveredAttackEffectivityWidth(RingSide ringSide, FightStepBox fightStepBox,
                                                  FightViews fightViews) {
        AttackEffectivity currentAttackEffectivity = fightStepBox.getRecoveredAttackEffectivity(ringSide);
        return calcAttackEffectivityWidth(currentAttackEffectivity, fightViews);
    }

    /**
     * Scaled against AttackEffectivity.FULL rather than any step-box value, so widths depend only
     * on the effectivity value and FightViews.
     */
    private static int calcAttackEffectivityWidth(AttackEffectivity attackEffectivityToCalc,
                                                  FightViews fightViews) {

        AttackEffectivity initialAttackEffectivity = AttackEffectivity.FULL;
        float attackEffectivityWidthPerUnit = fightViews.
                getAttackEffectivityWidthRatio(initialAttackEffectivity);
        int animAttackEffectivityWidth = (int) (attackEffectivityToCalc.getValue() *
                attackEffectivityWidthPerUnit);
        if(animAttackEffectivityWidth<0) {
            animAttackEffectivityWidth = 0;
        }
        return animAttackEffectivityWidth;
    }
}
