/*
 * Simulates one time slot of training for each boxer and changes their skills in place. For each
 * record, calcImpact derives a growth value from the skills' growth per bullet, varied at random
 * and scaled by age, spreads it over the plan's slots with monotony and skill-height penalties,
 * and adds an age-dependent decrease of all five skills; doWork then adds that impact to the same
 * BoxerSkills object. applyLongstandingTraining reuses doWork to age an older boxer's skills by
 * replaying past slots on a pool plan.
 */
package com.lanvario.boxingmanager.training;

import android.util.Log;

import com.lanvario.boxingmanager.util.LogLevel;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.TimeSlot;
import com.lanvario.boxingmanager.vos.TrainingPlan;
import com.lanvario.boxingmanager.vos.TrainingSlot;
import com.lanvario.boxingmanager.vos.TrainingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainingEngine {

    /**
     * Returns one impact per record in input order; each record's skills are changed in place, so
     * callers should read them only after this returns.
     */
    List<TrainingImpact> execute(List<TrainingPlanExecData> data, TimeSlot timeSlot) {
        List<TrainingImpact> result = new ArrayList<TrainingImpact>();

        for (TrainingPlanExecData record : data) {
            TrainingImpact impact = doWork(record, timeSlot);
            result.add(impact);
        }

        return result;
    }

    private TrainingImpact doWork(TrainingPlanExecData record, TimeSlot timeSlot) {
        TrainingImpact impact = calcImpact(record, timeSlot);
        BoxerSkills skills = record.getSkills();
        applyImpactOnSkills(skills, impact);

        return impact;
    }

    TrainingImpact calcImpact(TrainingPlanExecData data, TimeSlot timeSlot) {
        BoxerSkills skills = data.getSkills();
        TrainingPlan plan = data.getPlan();
        int age = data.getBoxer().getAge(timeSlot);

        // Worked example: growth 1.0 at age 25 varies to between 0.7 and 1.3, say 1.0, then
        // becomes 1.25 after the age factor; the decrease uses the unvaried 1.0, giving 0.2 off
        // each skill below age 34.
        float originalGrowth = skills.getGrowthPerBullet();
        // apply a random positive/negative variation
        float affectedGrowth = applyRandomVariation(originalGrowth);
        // apply age dependent growth factor
        affectedGrowth = applyAgeToGrowth(age, affectedGrowth);

        TrainingImpact impact = applyTraining(plan, skills, affectedGrowth);

        // age dependent continuous decrease of all skills, based on the original growth rate
        float decrease = calcContinuousDecrease(age, originalGrowth);
        impact.add(applyContinuousDecrease(skills.getId(), decrease));

        return impact;
    }

    public void applyLongstandingTraining(Boxer boxer, BoxerSkills skills, TimeSlot today) {
        // Only ages above 23 are handled: at age 26, yearsToHandle is 3, so 36 slots starting 36
        // before today are replayed; at 23 or younger nothing happens.
        int yearsToHandle = boxer.getAge(today) - 23;

        if (yearsToHandle >= 1) {

            if (LogLevel.VERBOSE) Log.v(getClass().getName(), "============== " + boxer.getName() + " (" + boxer.getAge(today) + ")  ==============");
            if (LogLevel.VERBOSE) Log.v(getClass().getName(), "yearsToHandle=" + yearsToHandle);
            if (LogLevel.VERBOSE) Log.v(getClass().getName(), "START: " + skills.toString());

            TrainingPlan plan = TrainingPlan.createPoolBoxerTraining(boxer.getId());
            TrainingPlanExecData planExecData = new TrainingPlanExecData(boxer, skills, plan);

            int slotAmount = yearsToHandle * 12;
            TimeSlot currentSlot = new TimeSlot(today.getValue() - slotAmount);

            for (int i = 0; i < slotAmount; i++) {
                doWork(planExecData, currentSlot);
                // shake runs between slots on the one plan reused for the whole replay, so later
                // slots train with the plan as shake leaves it.
                planExecData.getPlan().shake();
                currentSlot = currentSlot.calcNextTimeSlot();
            }

            if (LogLevel.VERBOSE) Log.v(getClass().getName(), "END:  " + skills.toString());
        }

    }

    private float applyRandomVariation(float growth) {
        // The result lies between 0.7 and 1.3 times growth, since Math.random() is in [0, 1); for
        // growth 2.0 the range is 1.4 up to 2.6.
        return 1.3f * growth - (float) (growth * 0.6 * Math.random());
    }

    private float applyAgeToGrowth(int age, float growth) {
        // Factors fall with age from 1.4 under 24 to 0.01 at 36 and above; for example, age 30 or
        // 31 gives 0.5.
        return age < 24 ? 1.4f * growth :
                age < 26 ? 1.25f * growth :
                        age < 28 ? 1.1f * growth :
                                age < 30 ? 0.9f * growth :
                                        age < 32 ? 0.5f * growth :
                                                age < 34 ? 0.2f * growth :
                                                        age < 36 ? 0.1f * growth :
                                                                0.01f * growth;
    }

    private float applyHighDependentDifficultyToGrowth(float skillValue, float growth) {
        // Higher skill values train more slowly: a value of 82 keeps 72 percent of the growth, and
        // 95 or more keeps 10 percent.
        if (skillValue < 70) {
            // growth unchanged

        } else if (skillValue < 80) {
            growth = 0.88f * growth;

        } else if (skillValue < 85) {
            growth = 0.72f * growth;

        } else if (skillValue < 90) {
            growth = 0.56f * growth;

        } else if (skillValue < 95) {
            growth = 0.38f * growth;

        } else {
            growth = 0.1f * growth;
        }

        return growth;
    }

    private float calcContinuousDecrease(int age, float growth) {
        // Based on the original growth, so the random and age factors do not affect it; at age 36
        // or 37 the loss is 0.5 times growth per skill.
        return age < 34 ? 0.2f * growth : age < 36 ? 0.35f * growth : age < 38 ? 0.5f * growth : 0.8f * growth;
    }

    private float applyMonotonyToGrowth(int times, float growth) {
        // times is how many slots share the same training type; three such slots each get 0.75 of
        // the growth, five or more each get half.
        if (times < 3) {
            // growth unchanged

        } else if (times < 4) {
            growth = 0.75f * growth;

        } else if (times < 5) {
            growth = 0.6f * growth;

        } else {
            growth = 0.5f * growth;
        }

        return growth;
    }

    void applyImpactOnSkills(BoxerSkills skills, TrainingImpact impact) {
        skills.setAttack(skills.getAttack() + impact.getAttack());
        skills.setDefense(skills.getDefense() + impact.getDefense());
        skills.setStrength(skills.getStrength() + impact.getStrength());
        skills.setAgility(skills.getAgility() + impact.getAgility());
        skills.setStamina(skills.getStamina() + impact.getStamina());
    }

    private TrainingImpact applyTraining(TrainingPlan plan, BoxerSkills skills, float growth) {
        TrainingImpact impact = new TrainingImpact(skills.getId());

        Map<TrainingType, Integer> trainingTypesCounter = countTrainingTypes(plan);

        TrainingSlot[] slots = TrainingSlot.getAll();
        // Every slot contributes separately, so three ATTACK slots add about three times 0.75
        // growth to attack, each reduced by the difficulty factor of the same unchanged attack
        // value.
        for (int i = 0; i < slots.length; i++) {
            TrainingType type = plan.getTrainingType(slots[i]);

            // apply monotony factor to growth depending on training type amount
            int times = trainingTypesCounter.get(type);
            float affectedGrowth = applyMonotonyToGrowth(times, growth);


            impact.add(applyTraining(type, skills, affectedGrowth));
        }

        return impact;
    }

    /**
     * Seeding every type and BLANK with 0 lets the counting loop increment without null checks; a
     * slot holding a type outside those would make map.get return null and fail on unboxing.
     */
    public Map<TrainingType, Integer> countTrainingTypes(TrainingPlan plan) {
        Map<TrainingType, Integer> map = new HashMap<TrainingType, Integer>();

        TrainingType[] types = TrainingType.getAll();
        for (int i = 0; i < types.length; i++) {
            map.put(types[i], 0);
        }
        map.put(TrainingType.BLANK, 0);

        TrainingSlot[] slots = TrainingSlot.getAll();
        for (int i = 0; i < slots.length; i++) {
            TrainingType type = plan.getTrainingType(slots[i]);
            map.put(type, map.get(type) + 1);
        }

        return map;
    }

    private TrainingImpact applyTraining(TrainingType type, BoxerSkills skills, float growth) {
        TrainingImpact impact = new TrainingImpact(skills.getId());

        // BLANK or any type not listed leaves the impact at zero, so empty slots add no growth.
        if (TrainingType.ATTACK.equals(type)) {
            impact.setAttack(applyHighDependentDifficultyToGrowth(skills.getAttack(), growth));

        } else if (TrainingType.DEFENSE.equals(type)) {
            impact.setDefense(applyHighDependentDifficultyToGrowth(skills.getDefense(), growth));

        } else if (TrainingType.STRENGTH.equals(type)) {
            impact.setStrength(applyHighDependentDifficultyToGrowth(skills.getStrength(), growth));

        } else if (TrainingType.AGILITY.equals(type)) {
            impact.setAgility(applyHighDependentDifficultyToGrowth(skills.getAgility(), growth));

        } else if (TrainingType.STAMINA.equals(type)) {
            impact.setStamina(applyHighDependentDifficultyToGrowth(skills.getStamina(), growth));
        }

        return impact;
    }

    private TrainingImpact applyContinuousDecrease(BoxerId boxerId, float decrease) {
        TrainingImpact impact = new TrainingImpact(boxerId);
        // The same decrease is applied to all five skills as negative values, to be summed with
        // the training impact.
        impact.setAttack(decrease * -1f);
        impact.setDefense(decrease * -1f);
        impact.setStrength(decrease * -1f);
        impact.setAgility(decrease * -1f);
        impact.setStamina(decrease * -1f);

        return impact;
    }
}
