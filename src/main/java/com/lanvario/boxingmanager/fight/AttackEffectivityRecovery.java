/*
 * Package-private float holder for an effectivity recovery; ZERO holds 0, and isBlank tests for
 * exactly 0.
 */
package com.lanvario.boxingmanager.fight;

class AttackEffectivityRecovery {

    static AttackEffectivityRecovery ZERO = new AttackEffectivityRecovery(0f);

    private float value;

    AttackEffectivityRecovery(float value) {
        this.value = value;
    }

    boolean isBlank() {
        return value == 0f;
    }

    float getValue() {
        return value;
    }
}
