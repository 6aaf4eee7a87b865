/*
 * Phases of the fight animation, covering a strike step with its pauses and knockdown countdown,
 * and the round report, announcement and recovery.
 */
package com.lanvario.boxingmanager.fightview;

enum FightAnimPhase {

    BEFORE_START_PAUSE,
    SHAKE_PORTRAITS,
    BEFORE_SHOW_IMPACT_PAUSE,
    SHOW_IMPACT,
    SHOW_KNOCKDOWN_COUNTDOWN_PART,
    BEFORE_HIDE_COUNTDOWN_PART_PAUSE,
    HIDE_COUNTDOWN_PART,
    BEFORE_CLEAN_UP_PAUSE,
    CLEAN_UP,
    SHOW_ROUND_REPORT,
    SHOW_ROUND_ANNOUNCEMENT,
    BEFORE_HIDE_ROUND_ANNOUNCEMENT,
    HIDE_ROUND_ANNOUNCEMENT,
    ROUND_RECOVERY
}
