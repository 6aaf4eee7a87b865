/*
 * Knockdown flag whose knockout value can only be cleared after construction, never set.
 */
package com.lanvario.boxingmanager.fight;

public class Knockdown {
    private boolean knockout;

    public Knockdown(boolean knockout) {
        this.knockout = knockout;
    }

    void revokeKnockout() {
        this.knockout = false;
    }

    boolean isKnockout() {
        return knockout;
    }
}
