/*
 * Names the five positions of a training plan, numbered 1 to 5.
 */
package com.lanvario.boxingmanager.vos;

public enum TrainingSlot{

    ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

    private int value;

    TrainingSlot(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    private static TrainingSlot[] ALL;

    /**
     * Built on the first call. After that the same array instance is returned every time, in slot
     * order ONE to FIVE, so callers share it and writing into it changes later results.
     */
    public static TrainingSlot[] getAll() {
        if (ALL == null) {
            ALL = new TrainingSlot[5];
            ALL[0] = ONE;
            ALL[1] = TWO;
            ALL[2] = THREE;
            ALL[3] = FOUR;
            ALL[4] = FIVE;
        }
        return ALL;
    }
}
