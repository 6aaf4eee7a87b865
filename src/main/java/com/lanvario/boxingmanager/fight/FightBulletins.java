/*
 * Holds a list of fight bulletins, appends to its end, hands out that same list and reports
 * whether it is empty.
 */
package com.lanvario.boxingmanager.fight;

import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.FightId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FightBulletins {

  private List<FightBulletin> records;

  public FightBulletins() {
    records = new ArrayList<FightBulletin>();
  }

  /**
   * Keeps the given list itself, so later add calls also change the caller's list.
   */
  public FightBulletins(List<FightBulletin> bulletins) {
    records = bulletins;
  }

  public void add(FightBulletin fightBulletin) {
    records.add(fightBulletin);
  }

  public List<FightBulletin> getFightBulletins() {
    return records;
  }

  /**
   * Bulletins sharing a FightId collapse to the last one in list order.
   */
  private Map<FightId, FightBulletin> getFightBulletinsAsMap() {
    Map<FightId, FightBulletin> result = new HashMap<FightId, FightBulletin>();
    for (FightBulletin bulletin : records) {
      result.put(bulletin.getFightId(), bulletin);
    }
    return result;
  }

  public boolean isEmpty() {
    return records.isEmpty();
  }

}
