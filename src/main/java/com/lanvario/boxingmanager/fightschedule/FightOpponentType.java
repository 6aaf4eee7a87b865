/*
 * Opponent categories; next() turns PROBATION into BBB, and turns BBB and AAA into AAA.
 */
package com.lanvario.boxingmanager.fightschedule;

public enum FightOpponentType {
	AAA,
	BBB,
	PROBATION
	;
	
	FightOpponentType next() {
		if (equals(BBB) || equals(AAA))
			return AAA;
		else
			return BBB;
	}
}
