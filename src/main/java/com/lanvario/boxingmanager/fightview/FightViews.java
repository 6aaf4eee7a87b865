/*
 * Holds the shared fight-screen views and one BoxerFightViews per boxer, and routes each per-side
 * request to the left or right set by RingSide. The two ratio methods turn game values into pixel
 * sizes. Each takes the larger of the two boxers' layout limits, so both sides share one scale,
 * and divides it by the largest possible game value. A value times that ratio then stays within
 * the larger limit.
 */
package com.lanvario.boxingmanager.fightview;

import android.view.View;
import android.widget.TextView;

import com.lanvario.boxingmanager.fight.AttackEffectivity;
import com.lanvario.boxingmanager.fight.Health;
import com.lanvario.boxingmanager.fight.RingSide;

/**
 * Contains the common views of the fight screen and the views of both boxers.
 */
class FightViews {

    private CommonViews commonViews;

    private BoxerFightViews boxerLeftViews;
    private BoxerFightViews boxerRightViews;

    FightViews(CommonViews commonViews,
               BoxerFightViews boxerLeftViews,
               BoxerFightViews boxerRightViews) {
        this.commonViews = commonViews;
        this.boxerLeftViews = boxerLeftViews;
        this.boxerRightViews = boxerRightViews;
    }

    // common views

    CommonViews getCommonViews() {
        return commonViews;
    }

    // boxer views

    View getHealth(RingSide side) {
        // Only LEFT selects the left boxer's views; any other value, null included, falls through
        // to the right boxer. Every side lookup below, the glove lookups included, follows the
        // same rule.
        return RingSide.LEFT.equals(side) ?
                boxerLeftViews.getHealth() : boxerRightViews.getHealth();
    }

    TextView getHealthValueView(RingSide side) {
        return RingSide.LEFT.equals(side) ?
                boxerLeftViews.getHealthValueView() : boxerRightViews.getHealthValueView();
    }

    View getAttackEffectivity(RingSide side) {
        return RingSide.LEFT.equals(side) ?
                boxerLeftViews.getAttackEffectivity() : boxerRightViews.getAttackEffectivity();
    }


    /**
     * Takes the larger of the two limits so both health bars are scaled by the same factor.
     */
    private int getHealthHeightMaxLimit() {
        int a = boxerLeftViews.getHealthHeightMaxLimit();
        int b = boxerRightViews.getHealthHeightMaxLimit();
        return (a > b) ? a : b;
    }

    /**
     * Example: limits of 300 and 280 and a maximum health of 100 give 300 / 100 = 3 size units per
     * health point.
     */
    float getHealthHeightRatio(Health maxHealth) {
        int maxHeight = getHealthHeightMaxLimit() ;
        return maxHeight / maxHealth.getValue();
    }


    private int getAttackEffectivityWidthMaxLimit() {
        int a = boxerLeftViews.getAttackEffectivityWidthMaxLimit();
        int b = boxerRightViews.getAttackEffectivityWidthMaxLimit();
        return (a > b) ? a : b;
    }

    /**
     * Works the same way as the health ratio but with widths: limits of 240 and 200 and a maximum
     * effectivity of 40 give 240 / 40 = 6.
     */
    float getAttackEffectivityWidthRatio(AttackEffectivity maxAttackEffectivity) {
        int maxWidth = getAttackEffectivityWidthMaxLimit();
        return maxWidth / maxAttackEffectivity.getValue();
    }



    View getMainContainer(RingSide side) {
        return RingSide.LEFT.equals(side) ?
                boxerLeftViews.getMainContainer() : boxerRightViews.getMainContainer();
    }

    View getShakeContainer(RingSide side) {
        return RingSide.LEFT.equals(side) ?
                boxerLeftViews.getShakeContainer() : boxerRightViews.getShakeContainer();
    }

    /**
     * Returns the attack glove when attacking is true and the defense glove otherwise, each taken
     * from the given side.
     */
    View getGlow(RingSide side, boolean attacking) {
        return attacking ? getAttackGlove(side) : getDefenseGlove(side);
    }

    private View getAttackGlove(RingSide side) {
        return RingSide.LEFT.equals(side) ?
                boxerLeftViews.getAttackGlove() : boxerRightViews.getAttackGlove();
    }

    private View getDefenseGlove(RingSide side) {
        return RingSide.LEFT.equals(side) ?
                boxerLeftViews.getDefenseGlove() : boxerRightViews.getDefenseGlove();
    }

    TextView getStrikeImpact(RingSide side) {
        return RingSide.LEFT.equals(side) ?
                boxerLeftViews.getStrikeImpact() : boxerRightViews.getStrikeImpact();
    }

}
