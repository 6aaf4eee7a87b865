/*
 * Holds the outcome of a single round: the winning side, whether the result is indisputable,
 * whether the round ended by knockout, and the points scored by each side.
 */
package com.lanvario.boxingmanager.fight;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RoundResult implements Serializable {

    private RingSide winner;
    private boolean indisputable;
    private boolean wonByKnockout;
    private Map<RingSide, Integer> points = new HashMap<>();

    public RingSide getWinner() {
        return winner;
    }

    /**
     * The value is unboxed from the map, so asking for a side that was never given points through
     * setPoints throws a NullPointerException.
     */
    public int getPoints(RingSide side) {
        return points.get(side);
    }

    public boolean isIndisputable() {
        return this.indisputable;
    }

    public void setIndisputable(boolean indisputable) {
        this.indisputable = indisputable;
    }

    public void setPoints(RingSide side, Integer points) {
        this.points.put(side, points);
    }

    /**
     * The winner and the knockout flag are always set together, which keeps endsByKnockout
     * consistent with getWinner.
     */
    public void setWinner(RingSide winner, boolean endsByKnockout) {
        this.winner = winner;
        this.wonByKnockout = endsByKnockout;
    }

    public boolean endsByKnockout() {
        return wonByKnockout;
    }
}
