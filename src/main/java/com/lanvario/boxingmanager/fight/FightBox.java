/*
 * Holds the state of one fight: the ordered step history, a boxer controller per ring side, the
 * running step and round, and the accumulating FightResult. getRunningStepBox creates the next
 * step from the previous one once that step is consumed. consumed notifies both boxers and may end
 * the fight by knockout. roundEndedByTime scores the round and either advances it or ends the
 * fight, and getRoundBreakStepBox then appends a break step. Round scoring reads the step history,
 * so steps must be stored before their round is ended.
 */
package com.lanvario.boxingmanager.fight;

import android.util.Log;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class FightBox {

    private String LOG_TAG = getClass().getName();

    /**
     * Every stored step in creation order; round scoring filters it by round and consumed state,
     * and knockout scoring reads its last element.
     */
    private LinkedList<FightStepBox> steps;
    private Map<RingSide, FightBoxer> boxers;
    /**
     * Null until the first getRunningStepBox call, yet consumed and getRoundBreakStepBox
     * dereference it, so that call must come first.
     */
    private FightStepBox runningStepBox;
    private RoundNumber runningRound;
    private FightResult fightResult;
    private FightSettings settings;
    private FightLogic fightLogic;

    /**
     * Set only when a round ends with no next round, which includes every knockout; it makes the
     * simulation entry points return the stored result.
     */
    private boolean fightEnded = false;

    public FightBox(FightLogic fightLogic, FightSettings settings) {
        this.fightLogic = fightLogic;
        this.settings = settings;
        this.steps = new LinkedList<FightStepBox>();
        this.boxers = new ConcurrentHashMap<RingSide, FightBoxer>();
        this.runningRound = RoundNumber.FIRST;
        this.fightResult = new FightResult(settings.getFightSchedule().getFightId());
        setFightBoxer(settings);
    }

    /**
     * The opposite side always gets an AutoBoxer. The human side gets a DummyBoxer in HUMAN mode
     * and otherwise another AutoBoxer, so both sides are automated.
     */
    private void setFightBoxer(FightSettings settings) {
        RingSide humanSide = RingSide.getHumanSide();
        RingSide oppositeSide = humanSide.opposite();
        FightBoxer oppositeBoxer = new AutoBoxer(oppositeSide,
                fightLogic.getTacticsControls(), settings.getFightOperatorMode());
        FightBoxer humanBoxer;
        if (FightOperatorMode.HUMAN.equals(settings.getFightOperatorMode())) {
            humanBoxer = new DummyBoxer();
        } else {
            humanBoxer = new AutoBoxer(humanSide,
                    fightLogic.getTacticsControls(), settings.getFightOperatorMode());
        }

        setFightBoxer(oppositeSide, oppositeBoxer);
        setFightBoxer(humanSide, humanBoxer);
    }

    boolean isFightEnded() {
        return fightEnded;
    }

    private void setFightBoxer(RingSide ringSide, FightBoxer fightBoxer) {
        boxers.put(ringSide, fightBoxer);
    }


    /**
     * Only logs if the running step is unconsumed and proceeds anyway. The break step continues
     * the chain from the running step's recovered values and replaces it as the running step.
     */
    public FightStepBox getRoundBreakStepBox() {
        if (!runningStepBox.isConsumed()) {
            Log.e(LOG_TAG, "running step box is not consumed!");
        }

        Strike strike = fightLogic.createRoundBreakStrike();
        runningStepBox = createNextStepBox(runningStepBox, strike);
        addFightStepBox(runningStepBox);
        return runningStepBox;
    }

    private void addFightStepBox(FightStepBox fightStepBox) {
        steps.addLast(fightStepBox);
    }

    /**
     * On the first call, a step with id 0 built from the settings seeds the chain; it is never
     * stored, so the first stored step has id 1. Repeated calls return the same step until it is
     * consumed, and only then is a new one created.
     */
    public FightStepBox getRunningStepBox() {
        if (runningStepBox == null) {
            FightStepBox dummyStepBox = createInitialStepBox();
            Strike strike = fightLogic.createStrike(dummyStepBox);
            runningStepBox = createNextStepBox(dummyStepBox, strike);
            addFightStepBox(runningStepBox);
        }

        if (runningStepBox.isConsumed()) {
            Strike strike = fightLogic.createStrike(runningStepBox);
            runningStepBox = createNextStepBox(runningStepBox, strike);
            addFightStepBox(runningStepBox);
        }

        return runningStepBox;
    }

    /**
     * Any step other than the running one is only logged and yields false. The left boxer is
     * notified before the right one. The step's own consumed() then decides whether the fight
     * ended, and if so the round is scored as a knockout.
     */
    public synchronized boolean consumed(FightStepBox in) {
        boolean fightEnded = false;

        if (!runningStepBox.equals(in)) {
            Log.e(LOG_TAG, "consumed FightStepBox is not running FightStepBox!");
        } else {

            boxers.get(RingSide.LEFT).consumed(runningStepBox);
            boxers.get(RingSide.RIGHT).consumed(runningStepBox);
            fightEnded = runningStepBox.consumed();
            if (fightEnded) {
                roundEndedByKnockout();
            }
        }
        return fightEnded;
    }

    /**
     * Initial values are copied unchanged, while the previous step's recovered health and
     * effectivity become the new current values, so each step starts where the last one recovered
     * to. The id is the previous id plus one, and the round is the one running at creation time.
     */
    private FightStepBox createNextStepBox(FightStepBox lastStepBox, Strike strike) {
        FightStepId id = createNextFightStepId(lastStepBox);

        Health leftBoxerInitialHealth = lastStepBox.getInitialHealth(RingSide.LEFT);
        Health leftBoxerCurrentHealth = lastStepBox.getRecoveredHealth(RingSide.LEFT);
        AttackEffectivity leftBoxerInitialAttackEffectivity = lastStepBox.getInitialAttackEffectivity(RingSide.LEFT);
        AttackEffectivity leftBoxerCurrentAttackEffectivity = lastStepBox.getRecoveredAttackEffectivity(RingSide.LEFT);
        FightStepBoxerBox leftBoxerBox = new FightStepBoxerBox(leftBoxerInitialHealth, leftBoxerCurrentHealth,
                leftBoxerInitialAttackEffectivity, leftBoxerCurrentAttackEffectivity);

        Health rightBoxerInitialHealth = lastStepBox.getInitialHealth(RingSide.RIGHT);
        Health rightBoxerCurrentHealth = lastStepBox.getRecoveredHealth(RingSide.RIGHT);
        AttackEffectivity rightBoxerInitialAttackEffectivity = lastStepBox.getInitialAttackEffectivity(RingSide.RIGHT);
        AttackEffectivity rightBoxerCurrentAttackEffectivity = lastStepBox.getRecoveredAttackEffectivity(RingSide.RIGHT);
        FightStepBoxerBox rightBoxerBox = new FightStepBoxerBox(rightBoxerInitialHealth, rightBoxerCurrentHealth,
                rightBoxerInitialAttackEffectivity, rightBoxerCurrentAttackEffectivity);

        return new FightStepBox(id, strike, leftBoxerBox, rightBoxerBox, getRunningRound(), lastStepBox.getHumanRingSide());
    }


    /**
     * Initial and current values for each side both come from the settings, and the strike is
     * empty.
     */
    private FightStepBox createInitialStepBox() {
        FightStepId id = new FightStepId(0);
        Strike strike = fightLogic.createEmptyStrike();
        FightStepBoxerBox leftBoxerBox = new FightStepBoxerBox(settings.getInitialHealth(RingSide.LEFT), settings.getInitialHealth(RingSide.LEFT),
                settings.getAttackEffectivity(RingSide.LEFT), settings.getAttackEffectivity(RingSide.LEFT));
        FightStepBoxerBox rightBoxerBox = new FightStepBoxerBox(settings.getInitialHealth(RingSide.RIGHT), settings.getInitialHealth(RingSide.RIGHT),
                settings.getAttackEffectivity(RingSide.RIGHT), settings.getAttackEffectivity(RingSide.RIGHT));
        return new FightStepBox(id, strike, leftBoxerBox, rightBoxerBox, getRunningRound(), RingSide.getHumanSide());
    }


    private FightStepId createNextFightStepId(FightStepBox lastStepBox) {
        FightStepId lastId = lastStepBox.getFightStepId();
        return new FightStepId(lastId.getValue() + 1);
    }

    public boolean roundEndedByTime() {
        return roundEndedIntern(false);
    }

    private void roundEndedByKnockout() {
        roundEndedIntern(true);
    }

    /**
     * Marks the fight ended whenever no next round follows, and returns whether one does.
     */
    private boolean roundEndedIntern(boolean endedByKnockOut) {
        boolean result = roundEndedEval(endedByKnockOut);
        if (!result)
            fightEnded = true;
        return result;
    }

    /**
     * Scores the round first, then advances unless this was the last configured round or a
     * knockout. With 3 rounds, ending round 2 by time moves to round 3 and returns true, while
     * ending round 3 returns false.
     */
    private boolean roundEndedEval(boolean endedByKnockOut) {
        calcRoundResult(runningRound, endedByKnockOut);

        boolean hasNextRound = false;
        if (runningRound.getValue() != settings.getRoundsAmount() && !endedByKnockOut) {
            runningRound = runningRound.next();
            hasNextRound = true;
        }

        return hasNextRound;
    }

    public RoundNumber getRunningRound() {
        return runningRound;
    }

    public FightResult getFightResult() {
        return fightResult;
    }

    public FightSettings getFightSettings() {
        return settings;
    }

    /**
     * Does nothing if the round already has a result, so ending the same round again does not
     * rescore it.
     */
    private void calcRoundResult(RoundNumber roundNumber, boolean endedByKnockOut) {
        RoundResult roundResult = fightResult.getRoundResult(roundNumber);
        if (roundResult == null) {
            if (endedByKnockOut) {
                // The winner is the attacker of the last stored step, which is the step whose
                // consumption reported the knockout.
                RingSide winner = steps.getLast().getStrike().getAttacker();
                roundResult = FightBoxUtil.getResultByKnockout(winner);
                fightResult.setRoundResult(roundNumber, roundResult, FightEnding.KO);
            } else {
                // Sorts strikes by their impact on the defender, highest first, because diff is
                // positive when st2 hit harder.
                TreeSet<Strike> strikes = new TreeSet<Strike>(new Comparator<Strike>() {
                    @Override
                    public int compare(Strike st1, Strike st2) {
                        int diff = st2.getStrikeImpact(st2.getAttacker().opposite()).getValue()
                                - st1.getStrikeImpact(st1.getAttacker().opposite()).getValue();
                        if (diff != 0 || st1 == st2)
                            return diff;
                        // Equal impact from distinct strikes: keep both, later one placed after.
                        return 1;
                    }
                });
                for (int i = 0; i < steps.size(); i++) {
                    FightStepBox fightStepBox = steps.get(i);
                    // Only consumed steps of the scored round with a non-blank strike count toward
                    // the result.
                    if (fightStepBox.isConsumed()) {
                        RoundNumber rNumber = fightStepBox.getRoundNumber();
                        if (roundNumber.getValue() == rNumber.getValue()) {
                            Strike strike = fightStepBox.getStrike();
                            if (!strike.isBlank())
                                strikes.add(strike);
                        }
                    }
                }
                roundResult = FightBoxUtil.evalRoundResult(strikes);
                fightResult.setRoundResult(roundNumber, roundResult);
            }
        }
    }
}
