package com.lanvario.boxingmanager.squad;

import com.lanvario.boxingmanager.vos.BoxerBasket;

import java.util.Set;

/**
 * Event for the bus when the boxer have been loaded.
 */
public class BoxerLoadedEvent {

    /**
     * Fixed by the constructor used, so a success event always carries the result set.
     */
    private boolean successful;

    private Set<BoxerBasket> boxer;

    /**
     * Event when the task was successful.
     *
     * @param boxer the laoded boxer
     */
    BoxerLoadedEvent(Set<BoxerBasket> boxer) {
        this.boxer = boxer;
        successful = true;
    }

    /**
     * Event when the task was not successful.
     */
    BoxerLoadedEvent() {
        // The set stays null on failure, not empty; callers must check the flag first.
        successful = false;
    }

    /**
     * Looks if the boxer was successfully loaded.
     *
     * @return true when the boxer was loaded
     */
    public boolean isBoxerSuccessfulLoaded() {
        return successful;
    }

    /**
     * Get the loaded boxer if he was successfully loaded.
     * Be sure to call isBoxerSuccessfulLoaded() before to check.
     *
     * @return the loaded boxer
     */
    public Set<BoxerBasket> getBoxer() {
        return boxer;
    }
}
