/*
 * Wraps a long company id with value-based equality and a hash that is computed on first use and
 * then cached in hashValue.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

public class CompanyId implements Serializable {

    private long value;
    private int hashValue = 0;

    public CompanyId(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    @Override
    public boolean equals(Object ob) {
        return ob instanceof CompanyId && ((CompanyId) ob).getValue() == this.getValue();
    }

    @Override
    public int hashCode() {
        if (hashValue == 0) {
            int result = 17;
            // 37 * 17 is 629, to which the low 32 bits of value are added, so 5 gives 634; a
            // result of 0 is recomputed on each call, with the same outcome.
            hashValue = 37 * result + (int) value;
        }
        return hashValue;
    }
}
