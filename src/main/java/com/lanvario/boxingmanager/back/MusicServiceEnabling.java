/*
 * Holds two switches that gate music, one set by the environment and one by the user; music counts
 * as enabled only when both are on.
 */
package com.lanvario.boxingmanager.back;

public class MusicServiceEnabling {

    private boolean enabledBySystem = true;
    /**
     * The user flag starts off, so music is disabled until USER enables it.
     */
    private boolean enabledByUser = false;

    MusicServiceEnabling() { }

    /**
     * APP falls through both branches and changes nothing.
     */
    void setEnabled(MusicServiceHolder holder, boolean state) {
        if (MusicServiceHolder.ENVIRONMENT.equals(holder)) {
            enabledBySystem = state;
        } else if (MusicServiceHolder.USER.equals(holder)) {
            enabledByUser = state;
        }
    }

    boolean isMusicEnabled() {
        return enabledBySystem && enabledByUser;
    }

}
