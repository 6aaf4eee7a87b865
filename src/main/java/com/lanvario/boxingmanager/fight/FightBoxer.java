/*
 * Declares a single callback, consumed, that receives a FightStepBox.
 */
package com.lanvario.boxingmanager.fight;

interface FightBoxer {

  void consumed(FightStepBox stepBox);

}
