/*
 * Holds the health and attack-effectivity recovery values for each ring side in two separate
 * concurrent maps. Values are stored with the put methods, and Strike reads them back by side. A
 * getter returns null for a side that was never put. ConcurrentHashMap rejects null keys and null
 * values with a NullPointerException.
 */
package com.lanvario.boxingmanager.fight;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Recovery {

    private Map<RingSide, HealthRecovery> healthMap = new ConcurrentHashMap<>();
    private Map<RingSide, AttackEffectivityRecovery> attackEffectivityMap = new ConcurrentHashMap<>();

    void putHealthRecovery(RingSide ringSide, HealthRecovery healthRecovery) {
        healthMap.put(ringSide, healthRecovery);
    }

    HealthRecovery getHealthRecovery(RingSide ringSide) {
        return healthMap.get(ringSide);
    }

    void putAttackEffectivityRecovery(RingSide ringSide, AttackEffectivityRecovery attackEffectivityRecovery) {
        attackEffectivityMap.put(ringSide, attackEffectivityRecovery);
    }

    AttackEffectivityRecovery getAttackEffectivityRecovery(RingSide ringSide) {
        return attackEffectivityMap.get(ringSide);
    }
}
