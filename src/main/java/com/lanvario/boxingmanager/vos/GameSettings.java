/*
 * Pairs a game's id with its current time slot. The game id is fixed at construction, while
 * setTimeSlot can replace the time slot.
 */
package com.lanvario.boxingmanager.vos;

public class GameSettings {

    private GameId gameId;
    private TimeSlot timeSlot;

    public GameSettings(GameId gameId, TimeSlot timeSlot) {
        this.gameId = gameId;
        this.timeSlot = timeSlot;
    }

    public GameId getGameId() {
        return gameId;
    }

    public TimeSlot getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(TimeSlot timeSlot) {
        this.timeSlot = timeSlot;
    }
}
