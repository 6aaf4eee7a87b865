/*
 * Simulates one exchange at a time between two boxers from their skills, selected permissions and
 * current tactics. createStrike picks the attacker from recent tactics values, then rolls for an
 * avoid, the health damage, a knockdown and the recovery of both sides; createRoundBreakStrike
 * carries only the larger between-round recovery. Tactics live in a map updated by tacticsChanged,
 * which the TacticsControls handle forwards to. Every attacker choice appends both sides' current
 * tactics to a short history, and most rolls use Math.random, so results differ between runs.
 */
package com.lanvario.boxingmanager.fight;

import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.PermissionBundle;
import com.lanvario.boxingmanager.vos.BoxerSkills;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FightLogic {

  private FightSettings settings;
  private TacticsLogic tacticsLogic;
  private TacticsControls tacticsControls;
  private Map<RingSide, FightTactics> tactics;

  public FightLogic(FightSettings settings) {
    this.settings = settings;

    // The tactics map must exist before the two tacticsChanged calls below seed both sides from
    // the settings; createAttacker relies on both entries.
    tacticsControls = new TacticsControlsImpl(this);
    tactics = new ConcurrentHashMap<RingSide, FightTactics>();
    tacticsLogic = new TacticsLogic();
    tacticsChanged(RingSide.LEFT, settings.getFightTactics(RingSide.LEFT));
    tacticsChanged(RingSide.RIGHT, settings.getFightTactics(RingSide.RIGHT));
  }

  /**
   * A strike with no damage, nominally by LEFT; its recovery still comes from createStepRecovery,
   * so LEFT regains stamina-based health and RIGHT regains 7 to 12 attack effectivity.
   */
  Strike createEmptyStrike() {
    RingSide attacker = RingSide.LEFT;
    StrikeImpact strikeImpact = StrikeImpact.ZERO;
    AttackEffectivityImpact attackEffectivityImpact = AttackEffectivityImpact.ZERO;

    Recovery recovery = new Recovery();
    recovery.putHealthRecovery(RingSide.LEFT, HealthRecovery.zero());
    recovery.putHealthRecovery(RingSide.RIGHT, HealthRecovery.zero());
    recovery.putAttackEffectivityRecovery(RingSide.LEFT, AttackEffectivityRecovery.ZERO);
    recovery.putAttackEffectivityRecovery(RingSide.RIGHT, AttackEffectivityRecovery.ZERO);

    return new Strike(attacker, strikeImpact, attackEffectivityImpact, createStepRecovery(attacker, null));
  }

  Strike createStrike(FightStepBox previousStepBox) {
    RingSide attacker = createAttacker();

    // obrona
    Avoid avoid = createAvoid(attacker);
    StrikeImpact strikeImpact;
    // When the strike is avoided, the impact and knockdown calculations are skipped and
    // previousStepBox is never read, so only the full-attack path needs it.
    if (avoid != null) {
      strikeImpact = StrikeImpact.one(); // minimalny atak
    } else {
      strikeImpact = createStrikeImpact(attacker, previousStepBox); // pełnowartościowy atak
    }

    // Attack effectivity impact is drawn uniformly from 14 up to 20.
    AttackEffectivityImpact attackEffectivityImpact = new AttackEffectivityImpact((float) (Math.random() * 6.0) + 14.0f);

    Strike strike = new Strike(attacker, strikeImpact, attackEffectivityImpact, createStepRecovery(attacker, avoid));
    if (avoid != null) {
      strike.setAvoid(avoid);
    } else {
      // jest atak, więc sprawdza można nokdaun
      Knockdown knockdown = createKnockdown(attacker, previousStepBox);
      if (knockdown != null) {
        strike.setKnockdown(knockdown);
      }
    }
    return strike;
  }

  private Avoid createAvoid(RingSide attacker) {
    // Base avoid chance is 12.5%; a defender whose agility exceeds the attacker's attack adds
    // agility/attack − 1, capped at 0.25, so the chance peaks at 37.5%. E.g. agility 60 against
    // attack 50 adds 0.2, giving 32.5%.
    double line = 0.125;

    BoxerSkills attackerSkills = settings.getBoxerSkills(attacker);
    float attack = attackerSkills.getAttack();
    BoxerSkills defenderSkills = settings.getBoxerSkills(attacker.opposite());
    float agility = defenderSkills.getAgility();
    if (agility > attack) {
      float add = agility * 100 / attack / 100 - 1;
      if (add > 0.25) {
        add = 0.25f;
      }
      line += add;
    }

    return Math.random() < line ? new Avoid() : null;
  }

  private Knockdown createKnockdown(RingSide attacker, FightStepBox previousStepBox) {
    // One roll serves all the gates below: effectivity under 70 never knocks down, and from 70, 80
    // and 90 upward the roll must reach 0.75, 0.50 and 0.25, which gives pass rates of 25%, 50%
    // and 75%.
    double dice = Math.random();

    AttackEffectivity attackEffectivity = previousStepBox.getRecoveredAttackEffectivity(attacker);
    if (attackEffectivity.getValue() < 70) {
      return null;
    }
    if (attackEffectivity.getValue() < 80 && dice < 0.75) {
      return null;
    }
    if (attackEffectivity.getValue() < 90 && dice < 0.50) {
      return null;
    }
    if (dice < 0.25) {
      return null;
    }

    BoxerSkills attackerSkills = settings.getBoxerSkills(attacker);
    float strength = attackerSkills.getStrength();
    BoxerSkills defenderSkills = settings.getBoxerSkills(attacker.opposite());
    float agility = defenderSkills.getAgility();

    // No knockdown when the defender's agility exceeds the attacker's strength.
    if (agility > strength) {
      return null;
    }

    // E.g. strength 80 and agility 60 give (1 − 0.75) × 0.75 = 0.1875, raised to about 0.249 in
    // fights of six rounds or fewer; a fresh roll below this yields the knockdown.
    float diff = (1 - (agility / strength)) * 0.75f;
    if (settings.getRoundsAmount() <= 6) {
      diff *= 1.33;
    }

    dice = Math.random();

    return dice < diff ? new Knockdown(Math.random() < 0.33) : null;
  }

  private StrikeImpact createStrikeImpact(RingSide attacker, FightStepBox previousStepBox) {
    BoxerSkills attackerSkills = settings.getBoxerSkills(attacker);
    // Offense is the mean of attack and strength, set against the defender's defense.
    float attack = (attackerSkills.getAttack() + attackerSkills.getStrength()) / 2;
    BoxerSkills defenderSkills = settings.getBoxerSkills(attacker.opposite());
    float defense = defenderSkills.getDefense();

    AttackEffectivity attackEffectivity = previousStepBox.getRecoveredAttackEffectivity(attacker);

    double attackCalc = attack * 0.6;

    // przewaga ataku nad obroną zwiększa efekt ataku
    double attackDefenseDifference = (attack - defense) * 0.6;
    if (attackDefenseDifference > 0) { // atak bardziej wydajny niż bronienie się
      attackCalc += attackDefenseDifference;
    }

    double dice = Math.random();
    // The roll gives a value in [attackCalc/2, attackCalc); one third of it is kept whole and two
    // thirds scale with effectivity/100, and the int cast drops the fraction. E.g. offense 60 and
    // defense 40: attackCalc 36 + 12 = 48, dice 0.5 gives 36, and effectivity 50 gives 12 + 12 =
    // 24.
    double strikeImpactResult = (attackCalc / 2d * dice) + (attackCalc / 2);
    strikeImpactResult = strikeImpactResult / 3 * 1 + strikeImpactResult / 3 * 2 / 100 * attackEffectivity.getValue();

    return new StrikeImpact((int) strikeImpactResult); // ile punktów energii traci atakowany bokser
  }

  /**
   * Each call appends both sides' current tactics before choosing, so the pick reflects up to the
   * last five values per side.
   */
  private RingSide createAttacker() {
    tacticsLogic.add(RingSide.LEFT, tactics.get(RingSide.LEFT));
    tacticsLogic.add(RingSide.RIGHT, tactics.get(RingSide.RIGHT));
    return tacticsLogic.getAttacker();
  }

  private Recovery createStepRecovery(RingSide attacker, Avoid avoid) {
    Recovery recovery = new Recovery();

    // atakujący regeneruje energię zależnie od kondycji
    RingSide side = attacker;
    float stamina = settings.getBoxerSkills(side).getStamina();

    // Attacker health recovery is drawn from [stamina/30, stamina/30 + stamina/25); e.g. stamina
    // 60 gives 2 up to 4.4 before any permission bonus.
    HealthRecovery healthRecovery = new HealthRecovery((float) (Math.random() * stamina / 25) + stamina / 30);

    // modyfikuje `healthRecovery`
    adjust(side, healthRecovery);

    // ustawia `Health` dla `side`
    recovery.putHealthRecovery(side, healthRecovery);

    // brak regeneracji efektywności ataku dla atakującego
    recovery.putAttackEffectivityRecovery(side, AttackEffectivityRecovery.ZERO);

    // obrońca regeneruje minimalnie energię tylko przy uniku
    healthRecovery = (avoid == null) ? HealthRecovery.zero() : HealthRecovery.one();
    side = attacker.opposite();

    // modyfikuje `healthRecovery`
    adjust(side, healthRecovery);

    // ustawia `Health` dla `side`
    recovery.putHealthRecovery(side, healthRecovery);
    // ustawia `AttackEffectivity` dla `side`
    recovery.putAttackEffectivityRecovery(side, new AttackEffectivityRecovery(
      (float) (Math.random() * 5.0) + 7.0f));

    return recovery;
  }

  /**
   * Scales the given recovery in place by 1.2, 1.45 or 1.8 according to the side's selected
   * HEALTH_EXTRA_RECOVERY permission, and leaves it unchanged for any other selection.
   */
  private void adjust(RingSide side, HealthRecovery healthRecovery) {
    Permission permission = settings.getSelected(side, PermissionBundle.HEALTH_EXTRA_RECOVERY);
    if (Permission.HEALTH_EXTRA_RECOVERY_1.equals(permission)) {
      healthRecovery.setValue(healthRecovery.getValue() * 1.2f);
    } else if (Permission.HEALTH_EXTRA_RECOVERY_2.equals(permission)) {
      healthRecovery.setValue(healthRecovery.getValue() * 1.45f);
    } else if (Permission.HEALTH_EXTRA_RECOVERY_3.equals(permission)) {
      healthRecovery.setValue(healthRecovery.getValue() * 1.8f);
    }
  }

  /**
   * Called to set the current `tactics` for an appropriate `ringSide`
   *
   * @param ringSide     <code>ringSide</code>
   * @param fightTactics fight tactics
   */
  void tacticsChanged(RingSide ringSide, FightTactics fightTactics) {
    // Replaces the side's tactics; createAttacker reads the latest value on its next call.
    tactics.put(ringSide, fightTactics);
  }

  public TacticsControls getTacticsControls() {
    return tacticsControls;
  }

  /**
   * Carries no damage and no real attacker, only the between-round recovery for both boxers.
   */
  Strike createRoundBreakStrike() {
    RingSide attacker = RingSide.LEFT;
    StrikeImpact strikeImpact = StrikeImpact.ZERO;
    AttackEffectivityImpact attackEffectivityImpact = AttackEffectivityImpact.ZERO;

    return new Strike(attacker, strikeImpact, attackEffectivityImpact, createRoundBreakRecovery());
  }

  private Recovery createRoundBreakRecovery() {
    Recovery recovery = new Recovery();

    RingSide side = RingSide.LEFT;
    float stamina = settings.getBoxerSkills(side).getStamina();
    // Between rounds each side recovers three times the per-step range; e.g. stamina 60 gives 6 up
    // to 13.2 before any permission bonus.
    HealthRecovery healthRecovery = new HealthRecovery((float) (Math.random() * (stamina / 25) * 3) + (stamina / 30) * 3);
    adjust(side, healthRecovery);
    recovery.putHealthRecovery(side, healthRecovery);

    side = RingSide.RIGHT;
    stamina = settings.getBoxerSkills(side).getStamina();
    healthRecovery = new HealthRecovery((float) (Math.random() * (stamina / 25) * 3) + (stamina / 30) * 3);
    adjust(side, healthRecovery);
    recovery.putHealthRecovery(side, healthRecovery);

    // Both sides regain attack effectivity drawn from 25 up to 42.
    recovery.putAttackEffectivityRecovery(RingSide.LEFT, new AttackEffectivityRecovery((float) (Math.random() * 17.0) + 25.0f));
    recovery.putAttackEffectivityRecovery(RingSide.RIGHT, new AttackEffectivityRecovery((float) (Math.random() * 17.0) + 25.0f));

    return recovery;
  }

  /**
   * The handle returned by getTacticsControls; it only forwards tactics changes to the outer
   * logic.
   */
  private class TacticsControlsImpl implements TacticsControls {

    private FightLogic fightLogic;

    TacticsControlsImpl(FightLogic fightLogic) {
      this.fightLogic = fightLogic;
    }

    @Override
    public void tacticsChanged(RingSide ringSide, FightTactics fightTactics) {
      fightLogic.tacticsChanged(ringSide, fightTactics);
    }

  }

  public static interface TacticsControls {
    void tacticsChanged(RingSide ringSide, FightTactics fightTactics);
  }

  private class TacticsHistoryRecord {
    private int value;

    TacticsHistoryRecord(FightTactics fightTactics) {
      this.value = fightTactics.getValue();
    }

    int getValue() {
      return value;
    }

    void setValue(int value) {
      this.value = value;
    }

    void setZero() {
      setValue(0);
    }
  }

  private class TacticsHistory {
    /**
     * Records are kept newest first, and adding a sixth drops the oldest from the end.
     */
    private int MAX_LENGTH = 5;
    private List<TacticsHistoryRecord> records;

    TacticsHistory() {
      records = new LinkedList<TacticsHistoryRecord>();
    }

    void add(TacticsHistoryRecord record) {
      records.add(0, record);
      if (records.size() > MAX_LENGTH) {
        records.remove(records.size() - 1);
      }
    }

    int total() {
      int result = 0;
      Iterator<TacticsHistoryRecord> iter = records.iterator();
      while (iter.hasNext()) {
        result += iter.next().getValue();
      }
      return result;
    }

    /**
     * Zeroes the largest record, which is the newest one among equal values because only a
     * strictly larger value replaces the pick; the history must hold at least one record.
     */
    void consumed() {
      TacticsHistoryRecord record = null;

      Iterator<TacticsHistoryRecord> iter = records.iterator();
      while (iter.hasNext()) {
        TacticsHistoryRecord tmp = iter.next();
        if (record == null) {
          record = tmp;
        } else {
          if (tmp.getValue() > record.getValue()) {
            record = tmp;
          }
        }
      }

      record.setZero();
    }
  }

  private class TacticsLogic {
    private Map<RingSide, TacticsHistory> historyMap;

    TacticsLogic() {
      historyMap = new ConcurrentHashMap<RingSide, TacticsHistory>();
    }

    void add(RingSide side, FightTactics fightTactics) {
      TacticsHistory tacticsHistory = historyMap.get(side);
      if (tacticsHistory == null) {
        tacticsHistory = new TacticsHistory();
        historyMap.put(side, tacticsHistory);
      }
      tacticsHistory.add(new TacticsHistoryRecord(fightTactics));
    }

    /**
     * Both histories must already exist, which createAttacker ensures by adding first. The side
     * with the larger total attacks, RIGHT on ties, and its top record is zeroed so the other side
     * gets turns. E.g. constant values LEFT 3 and RIGHT 2: LEFT attacks at 3 against 2, then RIGHT
     * at 4 against 3, then LEFT at 6 against 4.
     */
    RingSide getAttacker() {
      TacticsHistory leftBoxerHistory = historyMap.get(RingSide.LEFT);
      TacticsHistory rightBoxerHistory = historyMap.get(RingSide.RIGHT);
  
      RingSide side;
      if (leftBoxerHistory.total() > rightBoxerHistory.total()) {
        leftBoxerHistory.consumed();
        side = RingSide.LEFT;
      } else {
        rightBoxerHistory.consumed();
        side = RingSide.RIGHT;
      }
  
      return side;
    }
  }

}
