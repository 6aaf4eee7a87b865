/*
 * Carries a RoundTime as the payload of a round-time update and adds no behaviour of its own.
 */
package com.lanvario.boxingmanager.fight;

public class RoundTimeUpdatedEvent {

    private RoundTime time;

    public RoundTimeUpdatedEvent(RoundTime time) {
        this.time = time;
    }

    public RoundTime getTime() {
        return time;
    }
}
