/*
 * Counts fight rounds, starting from FIRST with value 1. next returns a new instance one higher,
 * so FIRST.next() has value 2.
 */
package com.lanvario.boxingmanager.fight;

import java.io.Serializable;

public class RoundNumber implements Serializable {

    public static RoundNumber FIRST = new RoundNumber(1);

    private int value;

    private RoundNumber(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public RoundNumber next() {
        return new RoundNumber(value + 1);
    }

    /**
     * Equality and the hash depend only on the int value, so two separately built instances for
     * the same round compare equal and find the same map entry.
     */
    public boolean equals(Object obj) {
        return obj instanceof RoundNumber && ((RoundNumber) obj).getValue() == getValue();
    }

    @Override
    public int hashCode() {
        return value;
    }
}
