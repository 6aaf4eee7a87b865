/*
 * Scores a single round from its set of strikes. evalRoundResult first compares knockdown counts:
 * the side with more knockdowns takes the round 10–8, and the round is marked indisputable. Only
 * when the counts are equal does it fall back to counting strike attackers, which gives 10–9.
 * getResultByKnockout builds the same 10–8 indisputable result for a round ended by knockout.
 */
package com.lanvario.boxingmanager.fight;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

class FightBoxUtil {

  private static String LOG_TAG = FightBoxUtil.class.getName();

  /**
   * Returns the side whose strikes caused more knockdowns, or null when both counts are equal,
   * including when there are none; e.g. LEFT 2, RIGHT 1 gives diff 1 and LEFT.
   */
  private static RingSide getWinnerByKnockdowns(TreeSet<Strike> strikes) {
    Map<RingSide, Integer> knockdownStrikes = new HashMap<RingSide, Integer>();
    knockdownStrikes.put(RingSide.LEFT, 0);
    knockdownStrikes.put(RingSide.RIGHT, 0);

    Iterator<Strike> iter = strikes.iterator();
    while (iter.hasNext()) {
      Strike strike = iter.next();
      if (strike.isKnockdown()) {
        RingSide attacker = strike.getAttacker();
        int tmp = knockdownStrikes.get(attacker);
        knockdownStrikes.put(attacker, tmp + 1);
      }
    }

    int diff = knockdownStrikes.get(RingSide.LEFT) - knockdownStrikes.get(RingSide.RIGHT);
    return diff == 0 ? null : (diff > 0 ? RingSide.LEFT : RingSide.RIGHT);
  }

  /**
   * winner must be non-null because opposite() is called on it.
   */
  private static RoundResult getResultByKnockdowns(RingSide winner, boolean endsByKnockout) {
    RoundResult roundResult = new RoundResult();
    roundResult.setWinner(winner, endsByKnockout);
    roundResult.setPoints(winner, 10);
    roundResult.setPoints(winner.opposite(), 8);
    roundResult.setIndisputable(true);
    return roundResult;
  }

  static RoundResult getResultByKnockout(RingSide winner) {
    return getResultByKnockdowns(winner, true);
  }

  static RoundResult evalRoundResult(TreeSet<Strike> strikes) {
    RingSide winnerByKnockdowns = getWinnerByKnockdowns(strikes);
    return winnerByKnockdowns != null ? getResultByKnockdowns(winnerByKnockdowns, false) : getWinnerByStrikes(strikes);
  }

  private static RoundResult getWinnerByStrikes(TreeSet<Strike> strikes) {
    Map<RingSide, Integer> wonStrikes = new HashMap<RingSide, Integer>();
    wonStrikes.put(RingSide.LEFT, 0);
    wonStrikes.put(RingSide.RIGHT, 0);
    // Only the first size/2+1 strikes, in the set's iteration order, are counted; e.g. 6 strikes
    // count 4, and a 2–2 tie is then settled by reserve, the attacker of the fifth strike.
    int threshold = strikes.size() / 2 + 1;
    RingSide reserve = RingSide.LEFT;

    Iterator<Strike> iter = strikes.iterator();
    for (int i = 0; iter.hasNext() && i < threshold; i++) {
      Strike strike = iter.next();
      RingSide attacker = strike.getAttacker();
      int tmp = wonStrikes.get(attacker);
      wonStrikes.put(attacker, tmp + 1);
      reserve = attacker;
    }

    // reserve is the last counted attacker unless a strike remains uncounted; with no strikes at
    // all it stays LEFT.
    if (iter.hasNext()) {
      reserve = iter.next().getAttacker();
    }

    RoundResult roundResult = new RoundResult();
    if (wonStrikes.get(RingSide.LEFT) > wonStrikes.get(RingSide.RIGHT)) {
      roundResult.setWinner(RingSide.LEFT, false);
    } else if (wonStrikes.get(RingSide.RIGHT) > wonStrikes.get(RingSide.LEFT)) {
      roundResult.setWinner(RingSide.RIGHT, false);
    } else {
      roundResult.setWinner(reserve, false);
    }
    roundResult.setPoints(roundResult.getWinner(), 10);
    roundResult.setPoints(roundResult.getWinner().opposite(), 9);

    // jeśli różnica między atakami wynosi co najmniej dwa, to jednoznaczne zwycięstwo
    int diff = wonStrikes.get(RingSide.LEFT) - wonStrikes.get(RingSide.RIGHT);
    roundResult.setIndisputable(diff < -1 || diff > 1);

    return roundResult;
  }

}
