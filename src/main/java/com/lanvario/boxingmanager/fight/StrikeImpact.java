package com.lanvario.boxingmanager.fight;

/**
 * Immutable int wrapper: the health points the attacked boxer loses by one strike. isBlank is
 * true only for 0, as in ZERO. toString gives the number, which is shown in the fight view.
 */
public class StrikeImpact {

    static final StrikeImpact ZERO = new StrikeImpact(0);

    private final int value;

    StrikeImpact(int value) {
        this.value = value;
    }

    static StrikeImpact one() {
        return new StrikeImpact(1);
    }

    public int getValue() {
        return value;
    }

    public boolean isBlank() {
        return value == 0;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
