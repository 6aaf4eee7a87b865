/*
 * Records each round's result by number and turns the rounds into a fight summary. setRoundResult
 * stores a round and makes it the last round, and its overload also sets how the fight ended.
 * getSummary computes the summary once and caches it, so rounds stored afterwards do not change a
 * summary that was already built.
 */
package com.lanvario.boxingmanager.fight;

import com.lanvario.boxingmanager.vos.FightId;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FightResult implements Serializable {

  private Map<RoundNumber, RoundResult> map;
  /**
   * The most recently stored round, not necessarily the highest number.
   */
  private RoundNumber lastRoundNumber;
  private FightEnding ending;
  private FightResultSummary summary;
  private FightId fightId;

  FightResult(FightId fightId) {
    this.map = new HashMap<RoundNumber, RoundResult>();
    this.ending = FightEnding.DEFAULT;
    this.fightId = fightId;
  }

  public FightId getFightId() {
    return fightId;
  }

  void setRoundResult(RoundNumber roundNumber, RoundResult roundResult) {
    map.put(roundNumber, roundResult);
    lastRoundNumber = roundNumber;
  }

  void setRoundResult(RoundNumber roundNumber, RoundResult roundResult, FightEnding ending) {
    setRoundResult(roundNumber, roundResult);
    this.ending = ending;
  }

  public RoundResult getRoundResult(RoundNumber roundNumber) {
    return map.get(roundNumber);
  }

  public RoundNumber getLastRoundNumber() {
    return lastRoundNumber;
  }

  public FightResultSummary getSummary() {
    return summary != null ? summary : (summary = calcSummary());
  }

  private FightResultSummary calcSummary() {
    RingSide lastRoundWinner = null;
    Map<RingSide, Integer> points = getEmptyPoints();

    // Walks from round FIRST up to the last round, so at least one round and every round in that
    // range must have been stored before the first getSummary call.
    for (RoundNumber roundNumber = RoundNumber.FIRST; getLastRoundNumber().getValue() >= roundNumber.getValue(); roundNumber = roundNumber.next()) {
      RoundResult roundResult = getRoundResult(roundNumber);
      lastRoundWinner = roundResult.getWinner();
      
      addPoints(points, roundResult);
    }

    FightResultSummary summary;

    // A knockout goes to whoever won the last round, with zero points for both sides.
    if (FightEnding.KO.equals(ending)) {
      summary = new FightResultSummary(lastRoundWinner, FightEnding.KO, getEmptyPoints());
    } else {
      // E.g. rounds 10–9, 9–10 and 10–8 for LEFT give 29 to 27, so LEFT wins; equal totals leave
      // the winner null.
      int diff = points.get(RingSide.LEFT) - points.get(RingSide.RIGHT);
      RingSide winner = null;
      if (diff != 0) {
        winner = diff > 0 ? RingSide.LEFT : RingSide.RIGHT;
      } 
      summary = new FightResultSummary(winner, FightEnding.DEFAULT, points);
    }

    return summary;
  }

  private void addPoints(Map<RingSide, Integer> points, RoundResult roundResult) {
    RingSide wnr = roundResult.getWinner();
    RingSide ops = roundResult.getWinner().opposite();
    points.put(wnr, points.get(wnr) + roundResult.getPoints(wnr));
    points.put(ops, points.get(ops) + roundResult.getPoints(ops));
  }

  private Map<RingSide, Integer> getEmptyPoints() {
    Map<RingSide, Integer> result = new HashMap<RingSide, Integer>();
    result.put(RingSide.LEFT, 0);
    result.put(RingSide.RIGHT, 0);
    return result;
  }

}
