package com.lanvario.boxingmanager.fightview;

/**
 * Simple class representing an event when the GlobalLayout
 * is set on a given component.
 */
class GlobalLayoutSetEvent {
    /**
     * Carries no data; the event type alone is the signal.
     */
    GlobalLayoutSetEvent() { }
}
