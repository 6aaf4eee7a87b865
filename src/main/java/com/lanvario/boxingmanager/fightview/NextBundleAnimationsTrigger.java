/*
 * Once the inherited callback count is reached, starts a set of animations, each with its own
 * delay, instead of one shared delay and follower list.
 */
package com.lanvario.boxingmanager.fightview;

import com.easyandroidanimations.library.Animation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Can be used to exec several animations at once where some of them have a delay.
 */
class NextBundleAnimationsTrigger extends NextAnimationTrigger {

    /**
     * Keyed by animation, so adding the same animation again replaces its delay; the HashMap gives
     * no fixed order in which the animations start.
     */
    private Map<Animation, Long> anims = new HashMap<>();

    NextBundleAnimationsTrigger() {
        // The base class's delay and followers are never used, because execNextAnimation is
        // overridden.
        super(0l, null);
    }

    void put(Animation anim, Long delayMillis) {
        anims.put(anim, delayMillis);
    }

    @Override
    protected void execNextAnimation() {
        execNextAnimations();
    }

    private void execNextAnimations() {
        Set<Map.Entry<Animation, Long>> entries =  anims.entrySet();
        Iterator<Map.Entry<Animation, Long>> iter = entries.iterator();
        while(iter.hasNext()) {
            Map.Entry<Animation, Long> entry = iter.next();
            Animation anim = entry.getKey();
            Long delayMillis = entry.getValue();
            // Each animation goes to FightAnimationOperator with its own delay, so one at 0 ms and
            // another at 300 ms start on their own timings.
            FightAnimationOperator.exec(delayMillis, anim);
        }
    }

}
