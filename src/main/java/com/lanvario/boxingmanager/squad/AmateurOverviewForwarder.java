package com.lanvario.boxingmanager.squad;

/**
 * Interface for forwarding the user to the amateur overview.
 */
public interface AmateurOverviewForwarder {

    /**
     * Tells the activity to forward the user to the amateur overview.
     */
    public void toAmateurOverview();
}
