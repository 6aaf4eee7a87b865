/*
 * Serializable float holder for an attack effectivity value; FULL holds 100, the exact value
 * AutoBoxer treats as full.
 */
package com.lanvario.boxingmanager.fight;

import java.io.Serializable;

public class AttackEffectivity implements Serializable {

    public static AttackEffectivity FULL = new AttackEffectivity(100f);

    private float value;

    AttackEffectivity(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
