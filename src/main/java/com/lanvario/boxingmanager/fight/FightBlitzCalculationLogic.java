/*
 * Computes a whole fight in one call. If the box reports the fight ended, it returns the stored
 * result; otherwise it runs a new FightBoxOperator on the box and returns the simulated result.
 */
package com.lanvario.boxingmanager.fight;

public class FightBlitzCalculationLogic {

    private FightBox fightBox;

    public FightBlitzCalculationLogic(FightBox fightBox) {
        this.fightBox = fightBox;
    }

    public FightResult execCalc() {
        FightResult fightResult;
        if (fightBox.isFightEnded())
            fightResult = fightBox.getFightResult();
        else {
            FightBoxOperator fightBoxOperator = new FightBoxOperator(fightBox);
            fightResult = fightBoxOperator.simulate();
        }
        return fightResult;
    }
}
