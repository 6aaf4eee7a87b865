/*
 * Wraps an integer slot number as a value object that compares and hashes by that number, so equal
 * slots work as map keys. Advancing returns a new instance rather than changing this one.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

public class TimeSlot implements Serializable {

    private int value;

    public TimeSlot(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TimeSlot first(){
        return new TimeSlot(1);
    }

    public TimeSlot calcNextTimeSlot(){
        return calcNextTimeSlot(1);
    }

    /**
     * For example, slot 3 with add 2 gives slot 5; a negative add moves backwards.
     */
    public TimeSlot calcNextTimeSlot(int add){
        return new TimeSlot(getValue() + add);
    }

    @Override
    public int hashCode() {
        return getValue();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TimeSlot && ((TimeSlot)obj).getValue() == getValue();
    }
}
