/*
 * Holds three fixed tables of per-phase durations, one for each tempo (SLOWLY, DEFAULT, FAST),
 * built once in the static initializer. The tables are linked into the chain SLOWLY, DEFAULT, FAST
 * through the faster and slower references. Callers start from DEFAULT, the only non-private
 * instance, and change tempo with getFaster or getSlower. They then read a phase length with
 * duration. Each of the three tables sets the same fourteen phases.
 */
package com.lanvario.boxingmanager.fightview;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class FightAnimDuration {

    private FightAnimTempo tempo;
    private Map<FightAnimPhase, Long> data;
    private FightAnimDuration faster;
    private FightAnimDuration slower;

    /**
     * Entry point into the chain; FAST and SLOWLY are reachable only through getFaster and
     * getSlower.
     */
    static FightAnimDuration DEFAULT;
    private static FightAnimDuration FAST;
    private static FightAnimDuration SLOWLY;

    static {
        // Only SLOWLY has a nonzero BEFORE_SHOW_IMPACT_PAUSE; DEFAULT and FAST set it to 0.
        SLOWLY = new FightAnimDuration(FightAnimTempo.SLOWLY);
        SLOWLY.set(FightAnimPhase.BEFORE_START_PAUSE, 1500L);
        SLOWLY.set(FightAnimPhase.SHAKE_PORTRAITS, 100L);
        SLOWLY.set(FightAnimPhase.BEFORE_SHOW_IMPACT_PAUSE, 200L);
        SLOWLY.set(FightAnimPhase.SHOW_IMPACT, 650L);
        SLOWLY.set(FightAnimPhase.SHOW_KNOCKDOWN_COUNTDOWN_PART, 450L);
        SLOWLY.set(FightAnimPhase.BEFORE_HIDE_COUNTDOWN_PART_PAUSE, 250L);
        SLOWLY.set(FightAnimPhase.HIDE_COUNTDOWN_PART, 350L);
        SLOWLY.set(FightAnimPhase.BEFORE_CLEAN_UP_PAUSE, 2000L);
        SLOWLY.set(FightAnimPhase.CLEAN_UP, 900L);
        SLOWLY.set(FightAnimPhase.SHOW_ROUND_REPORT, 650L);
        SLOWLY.set(FightAnimPhase.SHOW_ROUND_ANNOUNCEMENT, 650L);
        SLOWLY.set(FightAnimPhase.BEFORE_HIDE_ROUND_ANNOUNCEMENT, 1000L);
        SLOWLY.set(FightAnimPhase.HIDE_ROUND_ANNOUNCEMENT, 650L);
        SLOWLY.set(FightAnimPhase.ROUND_RECOVERY, 750L);

        DEFAULT = new FightAnimDuration(FightAnimTempo.DEFAULT);
        DEFAULT.set(FightAnimPhase.BEFORE_START_PAUSE, 1000L);
        DEFAULT.set(FightAnimPhase.SHAKE_PORTRAITS, 50L);
        DEFAULT.set(FightAnimPhase.BEFORE_SHOW_IMPACT_PAUSE, 0L);
        DEFAULT.set(FightAnimPhase.SHOW_IMPACT, 500L);
        DEFAULT.set(FightAnimPhase.SHOW_KNOCKDOWN_COUNTDOWN_PART, 350L);
        DEFAULT.set(FightAnimPhase.BEFORE_HIDE_COUNTDOWN_PART_PAUSE, 200L);
        DEFAULT.set(FightAnimPhase.HIDE_COUNTDOWN_PART, 250L);
        DEFAULT.set(FightAnimPhase.BEFORE_CLEAN_UP_PAUSE, 750L);
        DEFAULT.set(FightAnimPhase.CLEAN_UP, 750L);
        DEFAULT.set(FightAnimPhase.SHOW_ROUND_REPORT, 500L);
        DEFAULT.set(FightAnimPhase.SHOW_ROUND_ANNOUNCEMENT, 500L);
        DEFAULT.set(FightAnimPhase.BEFORE_HIDE_ROUND_ANNOUNCEMENT, 750L);
        DEFAULT.set(FightAnimPhase.HIDE_ROUND_ANNOUNCEMENT, 500L);
        DEFAULT.set(FightAnimPhase.ROUND_RECOVERY, 550L);

        FAST = new FightAnimDuration(FightAnimTempo.FAST);
        FAST.set(FightAnimPhase.BEFORE_START_PAUSE, 700L);
        FAST.set(FightAnimPhase.SHAKE_PORTRAITS, 25L);
        FAST.set(FightAnimPhase.BEFORE_SHOW_IMPACT_PAUSE, 0L);
        FAST.set(FightAnimPhase.SHOW_IMPACT, 350L);
        FAST.set(FightAnimPhase.SHOW_KNOCKDOWN_COUNTDOWN_PART, 250L);
        FAST.set(FightAnimPhase.BEFORE_HIDE_COUNTDOWN_PART_PAUSE, 150L);
        FAST.set(FightAnimPhase.HIDE_COUNTDOWN_PART, 200L);
        FAST.set(FightAnimPhase.BEFORE_CLEAN_UP_PAUSE, 500L);
        FAST.set(FightAnimPhase.CLEAN_UP, 350L);
        FAST.set(FightAnimPhase.SHOW_ROUND_REPORT, 350L);
        FAST.set(FightAnimPhase.SHOW_ROUND_ANNOUNCEMENT, 350L);
        FAST.set(FightAnimPhase.BEFORE_HIDE_ROUND_ANNOUNCEMENT, 500L);
        FAST.set(FightAnimPhase.HIDE_ROUND_ANNOUNCEMENT, 350L);
        FAST.set(FightAnimPhase.ROUND_RECOVERY, 250L);

        // SLOWLY never gets a slower link and FAST never gets a faster one, so getSlower and
        // getFaster return null at the ends of the chain.
        SLOWLY.setFaster(DEFAULT);
        DEFAULT.setSlower(SLOWLY);
        DEFAULT.setFaster(FAST);
        FAST.setSlower(DEFAULT);
    }

    /**
     * Private, so the three static instances are the only ones; setFaster and setSlower remain
     * package-visible and could relink them.
     */
    private FightAnimDuration(FightAnimTempo tempo) {
        this.tempo = tempo;
        this.data = new ConcurrentHashMap<>();
    }

    void setFaster(FightAnimDuration f) {
        faster = f;
    }

    FightAnimDuration getFaster() {
        return faster;
    }

    void setSlower(FightAnimDuration s) {
        slower = s;
    }

    FightAnimDuration getSlower() {
        return slower;
    }

    FightAnimTempo getFightAnimTempo() {
        return tempo;
    }

    private void set(FightAnimPhase type, long duration) {
        data.put(type, duration);
    }

    /**
     * The map value is a Long unboxed to long, so a phase without an entry makes data.get return
     * null and throws NullPointerException.
     */
    long duration(FightAnimPhase type) {
        return data.get(type);
    }
}
