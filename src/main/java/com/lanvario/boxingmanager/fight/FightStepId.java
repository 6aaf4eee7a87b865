/*
 * Identifies a fight step by an int. Equality and hash use only that value, so the announced flag,
 * which can only go from false to true, has no effect on map lookups.
 */
package com.lanvario.boxingmanager.fight;

public class FightStepId {

    private int value;
    private int hashValue = 0;
    private boolean announced;

    FightStepId(int value) {
        this.value = value;
        this.announced = false;
    }

    int getValue() {
        return value;
    }

    public boolean isInitialStep() {
        return value == 1;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof FightStepId && ((FightStepId)obj).getValue() == getValue());
    }

    @Override
    public int hashCode() {
        // Computed once and cached; value 3 gives 37 × 17 + 3 = 632.
        if (hashValue == 0) {
            int result = 17;
            result = 37 * result + value;
            hashValue = result;
        }
        return hashValue;
    }

    public void announced() {
        announced = true;
    }

    public boolean isAnnounced() {
        return announced;
    }
}
