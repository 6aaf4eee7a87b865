/*
 * Package-private float holder for an effectivity impact; ZERO holds 0, and isBlank tests for
 * exactly 0.
 */
package com.lanvario.boxingmanager.fight;

class AttackEffectivityImpact {

    static AttackEffectivityImpact ZERO = new AttackEffectivityImpact(0f);

    private float value;

    AttackEffectivityImpact(float value) {
        this.value = value;
    }

    float getValue() {
        return value;
    }

    boolean isBlank() {
        return value == 0f;
    }
}
