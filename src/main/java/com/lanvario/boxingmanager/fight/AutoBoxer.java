/*
 * Computer-controlled boxer that picks a tactics value after each consumed step. The value is
 * based on the boxer's recovered attack effectivity and is reported to the fight logic's tactics
 * controls for its ring side. In HUMAN operator mode it also posts a TacticsUpdatedEvent on the
 * default EventBus, so subscribers learn about the change.
 */
package com.lanvario.boxingmanager.fight;

import org.greenrobot.eventbus.EventBus;

public class AutoBoxer implements FightBoxer {

    private RingSide side;
    private FightLogic.TacticsControls tacticsControls;
    private FightOperatorMode fightOperatorMode;


    AutoBoxer(RingSide side,
              FightLogic.TacticsControls tacticsControls,
              FightOperatorMode fightOperatorMode) {
        this.side = side;
        this.tacticsControls = tacticsControls;
        this.fightOperatorMode = fightOperatorMode;
    }

    /**
     * Exactly 100 gives 100. Above 90 gives 90–99, and above 80 gives 80–99. Above 60 gives 20–29,
     * above 40 gives 0–4, and 40 or less gives 0. For example, 85 yields 80 plus a random 0–19,
     * and 65 yields 20 plus a random 0–9.
     */
    @Override
    public void consumed(FightStepBox fightStepBox) {

        int tacticsValue;
        AttackEffectivity attackEffectivity = fightStepBox.getRecoveredAttackEffectivity(side);
        if (attackEffectivity.getValue() == 100f) {
            tacticsValue = 100;
        } else if (attackEffectivity.getValue() > 90f) {
            tacticsValue = 90 + (int) (Math.random() * 10);
        } else if (attackEffectivity.getValue() > 80f) {
            tacticsValue = 80 + (int) (Math.random() * 20);
        } else if (attackEffectivity.getValue() > 60f) {
            tacticsValue = 20 + (int) (Math.random() * 10);
        } else if (attackEffectivity.getValue() > 40f) {
            tacticsValue = 0 + (int) (Math.random() * 5);
        } else {
            tacticsValue = 0;
        }

        FightTactics fightTactics = new FightTactics(tacticsValue);
        tacticsControls.tacticsChanged(side, fightTactics);
        if (FightOperatorMode.HUMAN.equals(fightOperatorMode)) {
            EventBus.getDefault().post(new TacticsUpdatedEvent(side, fightTactics));
        }
    }
}
