/*
 * Runs the fight engine outside any screen, checking the number of rounds per tier, round scoring
 * and the knockout ending. simulate builds a schedule, two boxers from skill arrays and AI
 * settings, and lets FightBoxOperator play the whole fight. The scoring cases instead build a
 * round's strikes by hand, ordered as FightBox orders them, and feed them to
 * FightBoxUtil.evalRoundResult.
 */
package com.lanvario.boxingmanager.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.FightId;
import com.lanvario.boxingmanager.vos.FightSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Comparator;
import java.util.TreeSet;

/** The engine's rules: rounds per tier, round scoring, KO ending (notes area-C §6). */
@RunWith(RobolectricTestRunner.class)
public class FightRulesTest {

    // attack, defense, strength, agility, stamina; agility above the other's strength rules out knockdowns
    private static final float[] ENDURING = {10, 50, 10, 50, 1000};

    @Test
    public void fightWithoutKnockoutLastsItsTiersRoundsScoredTenNine() {
        // Country fights last 3 rounds, continental 4 and world 6 when no one is knocked out.
        int[] expectedRounds = {3, 4, 6};
        AssociationTear[] tiers = {AssociationTear.COUNTRY, AssociationTear.CONTINENTAL, AssociationTear.WORLD};
        for (int t = 0; t < tiers.length; t++) {
            // Both corners get the same enduring skills, so the fight goes the distance.
            FightResult result = simulate(tiers[t], ENDURING, ENDURING);
            assertEquals(tiers[t].name(), expectedRounds[t], result.getLastRoundNumber().getValue());
            int left = 0;
            int right = 0;
            // Walks the rounds from FIRST with next() until the tier's last round.
            for (RoundNumber round = RoundNumber.FIRST; round.getValue() <= expectedRounds[t]; round = round.next()) {
                RoundResult roundResult = result.getRoundResult(round);
                assertFalse(roundResult.endsByKnockout());
                // Every round is scored 10 for its winner and 9 for the loser.
                assertEquals(10, roundResult.getPoints(roundResult.getWinner()));
                assertEquals(9, roundResult.getPoints(roundResult.getWinner().opposite()));
                left += roundResult.getPoints(RingSide.LEFT);
                right += roundResult.getPoints(RingSide.RIGHT);
            }
            FightResultSummary summary = result.getSummary();
            assertFalse(summary.isWonByKnockout());
            assertEquals(left, summary.getTotalPoints(RingSide.LEFT).intValue());
            assertEquals(right, summary.getTotalPoints(RingSide.RIGHT).intValue());
            // The summary's winner is the side with more points, or null when the totals are
            // equal.
            assertEquals(left == right ? null : left > right ? RingSide.LEFT : RingSide.RIGHT, summary.getWinner());
        }
    }

    @Test
    public void knockoutEndsTheFightForTheLastAttackerTenEight() {
        // A strong puncher on the left against a right side with near-zero skills and stamina, so
        // a knockout must come early.
        float[] puncher = {200, 50, 200, 50, 1000};
        float[] glassJaw = {1, 0, 1, 0, 0.1f};
        FightResult result = simulate(AssociationTear.WORLD, puncher, glassJaw);
        FightResultSummary summary = result.getSummary();
        assertTrue(summary.isWonByKnockout());
        assertEquals(RingSide.LEFT, summary.getWinner());
        // A fight ended by knockout reports totals of 0 for both sides.
        assertEquals(0, summary.getTotalPoints(RingSide.LEFT).intValue());
        assertEquals(0, summary.getTotalPoints(RingSide.RIGHT).intValue());
        RoundResult last = result.getRoundResult(result.getLastRoundNumber());
        // The knockout comes before the world tier's sixth round.
        assertTrue(result.getLastRoundNumber().getValue() < 6);
        assertTrue(last.endsByKnockout() && last.isIndisputable());
        // The knockout round scores 10-8 for the attacker.
        assertEquals(10, last.getPoints(RingSide.LEFT));
        assertEquals(8, last.getPoints(RingSide.RIGHT));
    }

    @Test
    public void roundScoring() {
        // a knockdown lead wins 10-8 even against more and harder strikes
        Strike knockdown = strike(RingSide.LEFT, 10);
        knockdown.setKnockdown(new Knockdown(false));
        // Ordered by impact, the set is 50, 40, 30, then the knockdown strike of 10, yet the
        // knockdown alone decides the round for the left.
        RoundResult result = FightBoxUtil.evalRoundResult(
                strikes(strike(RingSide.RIGHT, 50), strike(RingSide.RIGHT, 40), strike(RingSide.RIGHT, 30), knockdown));
        assertEquals(RingSide.LEFT, result.getWinner());
        assertEquals(10, result.getPoints(RingSide.LEFT));
        assertEquals(8, result.getPoints(RingSide.RIGHT));
        assertTrue(result.isIndisputable());
        assertFalse(result.endsByKnockout());

        // otherwise the top size/2+1 strikes count, 10-9; a lead of one is disputable
        result = FightBoxUtil.evalRoundResult(strikes(strike(RingSide.LEFT, 9), strike(RingSide.RIGHT, 8),
                strike(RingSide.LEFT, 7), strike(RingSide.RIGHT, 6), strike(RingSide.RIGHT, 5)));
        // Five strikes count the top 5 / 2 + 1 = 3: 9 left, 8 right, 7 left, so left leads 2 to 1
        // and wins 10-9.
        assertEquals(RingSide.LEFT, result.getWinner());
        assertEquals(9, result.getPoints(RingSide.RIGHT));
        assertFalse(result.isIndisputable());

        // a lead of two or more is indisputable, still 10-9
        result = FightBoxUtil.evalRoundResult(strikes(strike(RingSide.RIGHT, 9), strike(RingSide.RIGHT, 8),
                strike(RingSide.RIGHT, 7), strike(RingSide.LEFT, 6), strike(RingSide.LEFT, 5)));
        // The top three strikes (9, 8, 7) are all right's, a lead of 3 to 0.
        assertEquals(RingSide.RIGHT, result.getWinner());
        assertEquals(10, result.getPoints(RingSide.RIGHT));
        assertEquals(9, result.getPoints(RingSide.LEFT));
        assertTrue(result.isIndisputable());

        // a tie among the counted strikes goes to the attacker of the next strike
        result = FightBoxUtil.evalRoundResult(strikes(strike(RingSide.LEFT, 9), strike(RingSide.RIGHT, 8),
                strike(RingSide.RIGHT, 7)));
        // Three strikes count the top 3 / 2 + 1 = 2: 9 left and 8 right tie 1 to 1, and the next
        // strike, 7, is right's, so right wins.
        assertEquals(RingSide.RIGHT, result.getWinner());
    }

    /**
     * Builds a schedule with fight id 1 in the given tier, makes boxers 1 and 2 from the skill
     * arrays with their permissions, and plays the fight to its end in AI mode.
     */
    private static FightResult simulate(AssociationTear tier, float[] left, float[] right) {
        FightSchedule schedule = new FightSchedule();
        schedule.setFightId(new FightId(1));
        schedule.setAssociationTear(tier);
        FightSettingsLoad load = new FightSettingsLoad(schedule, boxer(1, left), boxer(2, right),
                new BoxerPermissions(new BoxerId(1)), new BoxerPermissions(new BoxerId(2)));
        FightSettings settings = new FightSettings(load, FightOperatorMode.AI);
        return new FightBoxOperator(new FightBox(new FightLogic(settings), settings)).simulate();
    }

    /**
     * Array order: attack, defense, strength, agility, stamina.
     */
    private static BoxerExt boxer(long id, float[] values) {
        BoxerSkills skills = new BoxerSkills(new BoxerId(id));
        skills.setAttack(values[0]);
        skills.setDefense(values[1]);
        skills.setStrength(values[2]);
        skills.setAgility(values[3]);
        skills.setStamina(values[4]);
        return new BoxerExt(new Boxer(new BoxerId(id)), skills);
    }

    /**
     * A strike by the given side with the given impact, zero effectivity impact and null as its
     * last argument.
     */
    private static Strike strike(RingSide attacker, int impact) {
        return new Strike(attacker, new StrikeImpact(impact), AttackEffectivityImpact.ZERO, null);
    }

    /** Ordered by the defender's impact, highest first, as FightBox orders a round's strikes. */
    private static TreeSet<Strike> strikes(Strike... strikes) {
        // Strikes with equal impact compare as equal, and a TreeSet keeps only the first of them,
        // so each case passes distinct impacts.
        TreeSet<Strike> set = new TreeSet<Strike>(new Comparator<Strike>() {
            @Override
            public int compare(Strike s1, Strike s2) {
                // Each strike's impact is taken on the defender's side; subtracting s1 from s2
                // puts the highest impact first.
                return s2.getStrikeImpact(s2.getAttacker().opposite()).getValue()
                        - s1.getStrikeImpact(s1.getAttacker().opposite()).getValue();
            }
        });
        for (Strike strike : strikes) {
            set.add(strike);
        }
        return set;
    }
}
