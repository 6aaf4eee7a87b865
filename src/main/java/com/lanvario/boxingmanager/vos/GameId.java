package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

/**
 * Wraps a numeric game id. Equality compares the long value, and the hash is computed once and
 * cached.
 */
public class GameId implements Serializable {

    private final long value;
    private int hashValue = 0;

    public GameId(long value) {
        this.value = value;
    }

    public long longValue() {
        return value;
    }

    @Override
    public boolean equals(Object ob) {
        return ob instanceof GameId && ((GameId) ob).longValue() == this.longValue();
    }

    @Override
    public int hashCode() {
        if (hashValue == 0) {
            int result = 17;
            hashValue = 37 * result + (int) (value ^ (value >>> 32));
        }
        return hashValue;
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
