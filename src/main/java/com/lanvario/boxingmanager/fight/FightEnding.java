/*
 * Tells how a fight ended: DEFAULT for points, KO for knockout.
 */
package com.lanvario.boxingmanager.fight;

enum FightEnding {
  DEFAULT,
  KO;
}
