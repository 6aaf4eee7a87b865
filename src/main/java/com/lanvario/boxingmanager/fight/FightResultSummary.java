/*
 * Holds the outcome of a fight: the winning side if there is one, whether it ended by knockout,
 * and the point totals per side.
 */
package com.lanvario.boxingmanager.fight;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FightResultSummary implements Serializable {

  private boolean hsWinner;
  private RingSide winner;
  private FightEnding ending;
  private Map<RingSide, Integer> points;

  FightResultSummary(RingSide winner, FightEnding ending, Map<RingSide, Integer> points) {
    this.points = new HashMap<RingSide, Integer>();
    // hasWinner is false exactly when a null winner was passed, as on equal points.
    this.hsWinner = winner != null;
    this.winner = winner;
    this.ending = ending;
    this.points = points;
  }

  public boolean hasWinner() {
    return hsWinner;
  }

  public RingSide getWinner() {
    return winner;
  }

  public boolean isWonByKnockout() {
    return FightEnding.KO.equals(ending);
  }

  /**
   * Reads from the map passed to the constructor; a side missing there gives null.
   */
  public Integer getTotalPoints(RingSide side) {
    return points.get(side);
  }

}
