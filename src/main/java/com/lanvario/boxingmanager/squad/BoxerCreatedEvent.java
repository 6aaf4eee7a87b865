package com.lanvario.boxingmanager.squad;

import com.lanvario.boxingmanager.vos.Boxer;

/**
 * Event for the bus when a boxer has been created.
 */
class BoxerCreatedEvent {

    /**
     * Fixed by the constructor used; there are no setters.
     */
    private boolean successful;

    private Boxer boxer;

    /**
     * Event when the task was successful.
     *
     * @param boxer the created boxer
     */
    BoxerCreatedEvent(Boxer boxer) {
        this.boxer = boxer;
        successful = true;
    }

    /**
     * Event when the task was not successful.
     */
    BoxerCreatedEvent() {
        // The boxer stays null, so getBoxer() returns null for a failed event.
        successful = false;
    }

    /**
     * Looks if the boxer was successfully created.
     *
     * @return true when the boxer was created
     */
    boolean isBoxerSuccessfulCreated() {
        return successful;
    }

    /**
     * Get the boxer if he was successfully created.
     * Be sure to call isBoxerSuccessfulCreated() before to check.
     *
     * @return the created Boxer
     */
    Boxer getBoxer() {
        return boxer;
    }
}
