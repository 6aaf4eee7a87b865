/*
 * Wraps the game time left in a round, in seconds; the value is fixed when the object is built.
 */
package com.lanvario.boxingmanager.fight;

public class RoundTime {

    private int gameTimeRemainingSeconds;

    public RoundTime(int gameTimeRemainingSeconds) {
        this.gameTimeRemainingSeconds = gameTimeRemainingSeconds;
    }

    public int getGameTimeRemainingSeconds() {
        return gameTimeRemainingSeconds;
    }

}
