/*
 * Generates random starting skills and birth dates for new boxers. createSkills draws one base
 * value and spreads the five skills around it. It also derives a growth step that would move the
 * base toward a random target inside the given range. The birth-date methods turn a random or
 * fixed age into epoch milliseconds, counted back from the current game time slot.
 */
package com.lanvario.boxingmanager.shared;

import com.lanvario.boxingmanager.util.GameDate;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.Calendar;

public class BoxerSkillsConfig {

	private static final int BASIC_SKILL_VALUE = 10;

	public static final int BOXER_START_AGE = 23;

	private static float createBasicSkillValue() {
		// BASIC_SKILL_VALUE / 2 is integer division and gives 5, so the result lies in [5, 15).
		// For example, random 0.3 gives 3 + 5 = 8.
		return (float) (BASIC_SKILL_VALUE * Math.random()) + BASIC_SKILL_VALUE / 2;
	}

	public static float calcGrowthPerBullet(BoxerSkills currentBoxerSkills, SkillsMaxRange range) {
		// Uses the average of the boxer's current skills as the starting point.
		return calcGrowthPerBullet(currentBoxerSkills.average(), range);
	}

	/**
	 * Spreads the gap between a random target in [min, min + diff) and the current value over 84
	 * steps (12 * 7). For example, min 60, diff 20, random 0.5 and base 10 give (70 - 10) / 84 ≈
	 * 0.71. A base above the target gives a negative step.
	 */
	private static float calcGrowthPerBullet(float basicSkillValue, SkillsMaxRange range) {
		int splits = 12 * 7;
		double randomUntilSplit = (range.getMin() + (range.getDiff() * Math.random()) - basicSkillValue) / splits;
		return (float) randomUntilSplit;
	}

	// avg is basic skill value
	public static BoxerSkills createSkills(SkillsMaxRange skillsRange) {
		BoxerSkills boxerSkills = null;

		float basicSkillValue = createBasicSkillValue();
		float growthPerBullet = calcGrowthPerBullet(basicSkillValue, skillsRange);
		boxerSkills = new BoxerSkills();

		// +/- 3
		boxerSkills.setAttack((float) (basicSkillValue - 3 + (6 * Math.random())));
		boxerSkills.setDefense((float) (basicSkillValue - 3 + (6 * Math.random())));
		boxerSkills.setStrength((float) (basicSkillValue - 3 + (6 * Math.random())));
		boxerSkills.setAgility((float) (basicSkillValue - 3 + (6 * Math.random())));
		boxerSkills.setStamina((float) (basicSkillValue - 3 + (6 * Math.random())));
		boxerSkills.setGrowthPerBullet(growthPerBullet);

		return boxerSkills;
	}

	public static Long createRandomDateOfBirth(TimeSlot currentSlot) {
		// The cast floors 14 * random to a value from 0 to 13, so ages run from 23 to 36.
		int age = BOXER_START_AGE + (int) (14 * Math.random());
		return toDateOfBirth(age, currentSlot);
	}

	public static Long createRandomDateOfBirth(TimeSlot currentSlot, int careerYearsMinLimit, int careerYearsMaxLimit) {
		// The two BOXER_START_AGE terms cancel inside the difference, so the age is 23 + min +
		// floor((max - min) * random). For example, min 2 and max 5 give 25, 26 or 27; the max end
		// is never reached.
		int age = BOXER_START_AGE + careerYearsMinLimit
				+ (int) (((BOXER_START_AGE + careerYearsMaxLimit) - (BOXER_START_AGE + careerYearsMinLimit)) * Math
						.random());
		return toDateOfBirth(age, currentSlot);
	}

	private static Long toDateOfBirth(int targetAge, TimeSlot currentSlot) {
		Calendar birth = GameDate.toCalendar(currentSlot);
		// The current slot's millis are kept so the rolled date can be compared against them
		// before the year is rolled.
		long now = birth.getTimeInMillis();
		// roll changes one field without carrying into larger ones. Day and month wrap inside
		// their month and year, then the year goes back targetAge, or one more year when the
		// rolled day falls later in the year than the current date.
		birth.roll(Calendar.DATE, (int) (31 * Math.random()));
		birth.roll(Calendar.MONTH, (int) (12 * Math.random()));
		int yearsBack = birth.getTimeInMillis() > now ? targetAge + 1 : targetAge;
		birth.roll(Calendar.YEAR, yearsBack * -1);
		return birth.getTimeInMillis();
	}

	public static Long createAmateursDateOfBirth(TimeSlot currentSlot) {
		return toDateOfBirth(BOXER_START_AGE, currentSlot);
	}
}
