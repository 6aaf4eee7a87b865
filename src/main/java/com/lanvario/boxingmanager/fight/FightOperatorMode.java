/*
 * Lists the two operator modes of a fight: HUMAN and AI.
 */
package com.lanvario.boxingmanager.fight;

public enum FightOperatorMode {
  HUMAN,
  AI
}
