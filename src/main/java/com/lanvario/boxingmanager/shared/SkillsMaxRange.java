/*
 * Splits the skill maximum from 20 to 90 into nine consecutive bands, each about 7.78 wide, and
 * picks one at random by association tier. The country tier draws from the three lowest bands and
 * the continental tier from the middle three. Any other tier draws from the top three. Callers use
 * getMin and getDiff to place a value inside the chosen band.
 */
package com.lanvario.boxingmanager.shared;

import com.lanvario.boxingmanager.vos.AssociationTear;

public enum SkillsMaxRange {

	ONE(20, 27.7778),
	TWO(27.7778, 35.5548),
	THREE(35.5548, 43.3326),
	FOUR(43.3326, 51.1104),
	FIVE(51.1104, 58.8882),
	SIX(58.8882, 66.666),
	SEVEN(66.666, 74.4438),
	EIGHT(74.4438, 82.2216),
	NINE(82.2216, 90);

	private double min;
	private double max;

	SkillsMaxRange(double min, double max) {
		this.min = min;
		this.max = max;
	}

	double getMin() {
		return min;
	}

	/**
	 * Width of the band; for example, ONE gives 27.7778 - 20 = 7.7778.
	 */
	double getDiff() {
		return max - getMin();
	}

	/**
	 * A null tier, or any tier other than COUNTRY or CONTINENTAL, falls through to the world
	 * level.
	 */
	public static SkillsMaxRange randomByAssociationTear(AssociationTear tear) {
		return AssociationTear.COUNTRY.equals(tear) ? randomForCountryLevel()
				: AssociationTear.CONTINENTAL.equals(tear) ? randomForContinentalLevel()
				: randomForWorldLevel();
	}

	private static SkillsMaxRange randomForCountryLevel() {
		// Math.random() is in [0, 1), so times 3 and truncated it gives 0, 1 or 2 with equal
		// chance; the default branch handles 2.
		int dice = (int) (Math.random() * 3);
		SkillsMaxRange range;
		switch (dice) {
		case 0:
			range = ONE;
			break;
		case 1:
			range = TWO;
			break;
		default:
			range = THREE;
		}
		return range;
	}

	public static SkillsMaxRange randomForContinentalLevel() {
		int dice = (int) (Math.random() * 3);
		SkillsMaxRange range;
		switch (dice) {
		case 0:
			range = FOUR;
			break;
		case 1:
			range = FIVE;
			break;
		default:
			range = SIX;
		}
		return range;
	}

	public static SkillsMaxRange randomForWorldLevel() {
		int dice = (int) (Math.random() * 3);
		SkillsMaxRange range;
		switch (dice) {
		case 0:
			range = SEVEN;
			break;
		case 1:
			range = EIGHT;
			break;
		default:
			range = NINE;
		}
		return range;
	}

	/**
	 * Picks uniformly among the six upper bands FOUR to NINE; for example, a dice value of 3 gives
	 * SEVEN.
	 */
	public static SkillsMaxRange randomFromContinentalLevel() {
		int dice = (int) (Math.random() * 6);
		SkillsMaxRange range;
		switch (dice) {
		case 0:
			range = FOUR;
			break;
		case 1:
			range = FIVE;
			break;
		case 2:
			range = SIX;
			break;
		case 3:
			range = SEVEN;
			break;
		case 4:
			range = EIGHT;
			break;
		default:
			range = NINE;
		}
		return range;
	}

}
