/*
 * Pairs a ring side with the fight tactics chosen for it; both are set once in the package-private
 * constructor and only read afterwards.
 */
package com.lanvario.boxingmanager.fight;

public class TacticsUpdatedEvent {

	private RingSide ringSide;
	private FightTactics fightTactics;

	TacticsUpdatedEvent(RingSide ringSide, FightTactics fightTactics) {
		this.ringSide = ringSide;
		this.fightTactics = fightTactics;
	}

	public RingSide getRingSide() {
		return ringSide;
	}

	public FightTactics getFightTactics() {
		return fightTactics;
	}

}
