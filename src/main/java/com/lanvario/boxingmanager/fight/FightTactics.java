package com.lanvario.boxingmanager.fight;

/**
 * Tactics value of a boxer.
 */
public class FightTactics {
	
	private int value;
	
	/**
	 * No range check is made. Settings pass 50, and the seek bar passes its progress.
	 */
	FightTactics(int value) {
		this.value = value;
	}
	
	public int getValue() { return value; }

}
