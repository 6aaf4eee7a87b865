/*
 * Animation speeds that slower() and faster() step between.
 */
package com.lanvario.boxingmanager.fightview;

public enum FightAnimTempo {

    SLOWLY,
    DEFAULT,
    FAST
}
