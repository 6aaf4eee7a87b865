/*
 * Drives a FightBox through a full fight without pausing. It repeatedly takes and consumes the
 * running step and counts steps per round. At each round end it scores the round, consumes a break
 * step and continues, until a knockout or the final round ends.
 */
package com.lanvario.boxingmanager.fight;

public class FightBoxOperator {

    /**
     * Number of consumed, non-knockout steps after which a round is ended by time.
     */
    public static int STRIKES_PER_ROUND = 6;

    private FightBox fightBox;
    private int strikeCounter = 0;

    public FightBoxOperator(FightBox fightBox) {
        this.fightBox = fightBox;
    }

    public FightResult simulate() {
        FightResult fightResult;
        if (fightBox.isFightEnded())
            fightResult = fightBox.getFightResult();
        else {
            loop();
            fightResult = fightBox.getFightResult();
        }
        return fightResult;
    }

    /**
     * Recurses once per step. Consumption is checked before round time, so a knockout on a round's
     * last step is scored as a knockout.
     */
    private void loop() {
        FightStepBox fightStepBox = fightBox.getRunningStepBox();

        if (fightBox.consumed(fightStepBox)) {
            fightIsOver();
        } else if (isRoundTimeElapsed()) {
            roundTimeElapsed();
        } else {
            loop();
        }
    }

    private boolean isRoundTimeElapsed() {
        boolean result = false;

        // Steps 1–5 of a round return false; step 6 returns true and resets the count to 0 for the
        // next round.
        strikeCounter++;
        if (strikeCounter == STRIKES_PER_ROUND) {
            strikeCounter = 0;
            result = true;
        }
        return result;
    }

    private void roundTimeElapsed() {
        RoundNumber lastEndedRound = fightBox.getRunningRound();
        boolean nextRoundAvailable = fightBox.roundEndedByTime();
        roundEnded(lastEndedRound);

        if (nextRoundAvailable) {
            FightStepBox fightStepBox = fightBox.getRoundBreakStepBox();
            // The break step is consumed without counting toward the next round's six steps.
            fightBox.consumed(fightStepBox);
            loop();
        } else {
            fightIsOver();
        }
    }

    private void fightIsOver() {

    }

    private void roundEnded(RoundNumber roundNumber) {

    }
}
