/*
 * FightBoxer whose consumed callback does nothing; FightBox assigns it to the human side in HUMAN
 * mode.
 */
package com.lanvario.boxingmanager.fight;

class DummyBoxer implements FightBoxer {

    @Override
    public void consumed(FightStepBox fightStepBox) {

    }
}
