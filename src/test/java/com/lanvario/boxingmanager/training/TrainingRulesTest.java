/*
 * Checks TrainingEngine's arithmetic directly, without screens: the age-based decrease, the
 * scaling of each slot's growth, long-standing training and the floor at zero. Each case builds a
 * boxer of a given age at a fixed TimeSlot, a five-slot TrainingPlan and BoxerSkills with growth
 * 2, then calls calcImpact. Growth includes a random factor, so most asserts add the decrease back
 * and compare ratios of two skills' impacts from the same run. In these ratios the random draw
 * cancels.
 */
package com.lanvario.boxingmanager.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanvario.boxingmanager.util.GameDate;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.TimeSlot;
import com.lanvario.boxingmanager.vos.TrainingPlan;
import com.lanvario.boxingmanager.vos.TrainingSlot;
import com.lanvario.boxingmanager.vos.TrainingType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrainingRulesTest {

    /**
     * One fixed game day for every run, so ages and birth dates are measured from the same point.
     */
    private static final TimeSlot TODAY = new TimeSlot(600);
    private static final BoxerId ID = new BoxerId(7L);

    @Test
    public void decreaseFollowsAgeAndBlankSlotsTrainNothing() {
        // Paired with decrease: 0.2 up to 33, 0.35 at 34, 0.5 at 36 and 0.8 from 38; with growth 2
        // the expected impact is -2 times the listed value.
        int[] ages = {23, 33, 34, 36, 38, 50};
        float[] decrease = {0.2f, 0.2f, 0.35f, 0.5f, 0.8f, 0.8f};
        for (int i = 0; i < ages.length; i++) {
            TrainingImpact impact = impact(ages[i], plan(TrainingType.BLANK, TrainingType.BLANK, TrainingType.BLANK,
                    TrainingType.BLANK, TrainingType.BLANK), skills(50, 50, 50));
            // Every type, BLANK included, gets the same negative value when no slot trains.
            for (TrainingType type : TrainingType.getAll()) {
                assertEquals("age " + ages[i], -2f * decrease[i], impact.getValue(type), 1e-5f);
            }
        }
    }

    @Test
    public void monotonyAndSkillLevelScaleEachSlotOfOneRun() {
        // one run draws one random growth G; three ATTACK slots give 3 * 0.75 G, DEFENSE G, STRENGTH at 82 0.72 G
        TrainingImpact impact = impact(25, plan(TrainingType.ATTACK, TrainingType.ATTACK, TrainingType.ATTACK,
                TrainingType.DEFENSE, TrainingType.STRENGTH), skills(50, 50, 82));
        // The decrease at age 25 with growth 2, that is 2 * 0.2; adding it back leaves only the
        // trained part.
        float d = 0.4f;
        float g = impact.getDefense() + d;
        // Three ATTACK slots give 0.75 of the growth each, so 3 * 0.75 = 2.25 times the single
        // DEFENSE slot.
        assertEquals(2.25f, (impact.getAttack() + d) / g, 1e-4f);
        assertEquals(0.72f, (impact.getStrength() + d) / g, 1e-4f);
        // Agility has no slot, so it only loses the decrease.
        assertEquals(-d, impact.getAgility(), 1e-5f);
        // four equal slots 0.6 each, attack at 92 takes 0.38; five equal slots 0.5 each, at 97 0.1
        impact = impact(25, plan(TrainingType.ATTACK, TrainingType.ATTACK, TrainingType.ATTACK,
                TrainingType.ATTACK, TrainingType.DEFENSE), skills(92, 50, 50));
        // Four ATTACK slots at 0.6 each with factor 0.38 for a skill of 92: 4 * 0.6 * 0.38 = 0.912
        // of DEFENSE.
        assertEquals(4 * 0.6f * 0.38f, (impact.getAttack() + d) / (impact.getDefense() + d), 1e-4f);
        // Skill level against its factor, with one ATTACK and one DEFENSE slot: full at 69, then
        // 0.88 at 75 and 0.56 at 87, down to 0.1 at 97.
        for (float[] level : new float[][] {{69, 1f}, {75, 0.88f}, {87, 0.56f}, {97, 0.1f}}) {
            TrainingImpact one = impact(25, plan(TrainingType.ATTACK, TrainingType.DEFENSE, TrainingType.BLANK,
                    TrainingType.BLANK, TrainingType.BLANK), skills(level[0], 50, 50));
            assertEquals(level[1], (one.getAttack() + d) / (one.getDefense() + d), 1e-4f);
        }
    }

    @Test
    public void ageAndChanceScaleTheGrowth() {
        // growth 2: trained part of one slot = 2 * (0.7..1.3] * age factor
        int[] ages = {23, 25, 27, 29, 31, 33, 35, 36};
        // Age factors paired with ages; e.g. at 29 the trained part must lie in (2 * 0.7 * 0.9, 2
        // * 1.3 * 0.9] = (1.26, 2.34].
        float[] factor = {1.4f, 1.25f, 1.1f, 0.9f, 0.5f, 0.2f, 0.1f, 0.01f};
        for (int i = 0; i < ages.length; i++) {
            // Twenty runs per age sample the random factor, and the bounds must hold for each run.
            for (int run = 0; run < 20; run++) {
                TrainingImpact impact = impact(ages[i], plan(TrainingType.STAMINA, TrainingType.BLANK,
                        TrainingType.BLANK, TrainingType.BLANK, TrainingType.BLANK), skills(50, 50, 50));
                // Attack is untrained, so subtracting it cancels the decrease that both skills
                // share.
                float trained = impact.getStamina() - impact.getAttack();
                // The 1e-5 margin on both bounds absorbs float rounding of the products.
                assertTrue("age " + ages[i] + ": " + trained, trained > 1.4f * factor[i] - 1e-5f
                        && trained <= 2.6f * factor[i] + 1e-5f);
            }
        }
    }

    @Test
    public void longstandingTrainingReplaysEveryPastMonthAtItsOwnAge() {
        TrainingEngine engine = new TrainingEngine();
        BoxerSkills young = skills(50, 50, 50);
        // A boxer of 23 is at the start of the replayed span, so the skills stay at 50.
        engine.applyLongstandingTraining(boxer(23), young, TODAY);
        assertEquals(50f, young.average(), 0f);

        // age 60, growth 1: 444 months from age 23; at skills of 10000 the four trained slots add
        // at most 0.73 a month, while the decrease rises from 0.2 to 0.8 per skill with the
        // replayed age (about 1290 over the five skills); replaying the first month's age every
        // time would lose at most 5 * 444 * 0.2 = 444
        BoxerSkills old = skills(10000, 10000, 10000);
        // Growth 1 with all five skills at 10000 keeps trained gains small, so the age-dependent
        // decrease dominates the result.
        old.setGrowthPerBullet(1f);
        old.setStamina(10000);
        old.setAgility(10000);
        engine.applyLongstandingTraining(boxer(60), old, TODAY);
        // Five times the average change is the total over the five skills; only the window between
        // -1400 and -1000 passes if each month uses its own age.
        float change = 5 * (old.average() - 10000f);
        assertTrue("change " + change, change < -1000f && change > -1400f);
    }

    @Test
    public void skillsStayAtZeroAndImpactsKeepTheirBoxer() {
        // Attack 0.5 minus 3 would be -2.5, but applyImpactOnSkills floors it at 0, while defense
        // simply gains 2.
        BoxerSkills skills = skills(0.5f, 50, 50);
        TrainingImpact impact = new TrainingImpact(ID);
        impact.setAttack(-3f);
        impact.setDefense(2f);
        new TrainingEngine().applyImpactOnSkills(skills, impact);
        assertEquals(0f, skills.getAttack(), 0f);
        assertEquals(52f, skills.getDefense(), 0f);

        TrainingImpact other = new TrainingImpact(new BoxerId(8L));
        other.setDefense(1f);
        // add sums the values of another boxer's impact but keeps this impact's BoxerId; defense 2
        // + 1 = 3.
        impact.add(other);
        assertEquals(ID, impact.getBoxerId());
        assertEquals(3f, impact.getValue(TrainingType.DEFENSE), 0f);
        assertEquals(0f, impact.getValue(TrainingType.BLANK), 0f);
        // BLANK and null both read as 0 instead of failing.
        assertEquals(0f, impact.getValue(null), 0f);

        TrainingImpact later = new TrainingImpact(ID);
        TrainingImpactList list = new TrainingImpactList(Arrays.asList(impact, other, later));
        // asMap keys by BoxerId and keeps the later impact of a boxer listed twice; getBoxerIdList
        // keeps the order and the duplicates.
        assertSame(later, list.asMap().get(new BoxerId(7L)));
        assertEquals(Arrays.asList(ID, new BoxerId(8L), ID), list.getBoxerIdList());
    }

    private static TrainingImpact impact(int age, TrainingPlan plan, BoxerSkills skills) {
        // Calculates one run for the given age, skills and plan at TODAY.
        return new TrainingEngine().calcImpact(new TrainingPlanExecData(boxer(age), skills, plan), TODAY);
    }

    /** A boxer who turned the given age ten days before today. */
    private static Boxer boxer(int age) {
        Boxer boxer = new Boxer(ID);
        // Birth lies age times 31449600000 ms plus ten days (10 * 86400000 ms) before TODAY's
        // calendar time.
        boxer.setDateOfBirth(GameDate.toCalendar(TODAY).getTimeInMillis() - age * 31449600000L - 10L * 86400000L);
        return boxer;
    }

    private static TrainingPlan plan(TrainingType... types) {
        TrainingPlan plan = new TrainingPlan(ID);
        for (int i = 0; i < 5; i++) {
            // types must hold at least five entries, one per slot in getAll() order.
            plan.setTrainingType(TrainingSlot.getAll()[i], types[i]);
        }
        return plan;
    }

    /** Growth 2; agility, stamina and defense 50 unless set. */
    private static BoxerSkills skills(float attack, float defense, float strength) {
        BoxerSkills skills = new BoxerSkills(ID);
        skills.setAttack(attack);
        skills.setDefense(defense);
        skills.setStrength(strength);
        skills.setAgility(50);
        skills.setStamina(50);
        skills.setGrowthPerBullet(2f);
        return skills;
    }
}
