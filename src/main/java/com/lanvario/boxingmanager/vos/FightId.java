/*
 * Wraps a long fight id with value-based equality and a hash that is computed on first use and
 * then cached in hashValue.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

public class FightId implements Serializable {

    private long value;
    private int hashValue = 0;

    public FightId(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    @Override
    public boolean equals(Object ob) {
        return ob instanceof FightId && ((FightId) ob).getValue() == this.getValue();
    }

    @Override
    public int hashCode() {
        if (hashValue == 0) {
            int result = 17;
            // 629 plus the low 32 bits of value, so 10 gives 639; ids that differ only above bit
            // 31 share a hash but still compare unequal.
            hashValue = 37 * result + (int) value;
        }
        return hashValue;
    }

}
