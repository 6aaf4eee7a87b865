/*
 * Result of a background fight calculation: the no-argument constructor marks failure with no
 * bulletins, and the other marks success and carries them.
 */
package com.lanvario.boxingmanager.fightpool;

import com.lanvario.boxingmanager.fight.FightBulletins;

class PoolBoxerFightExecEvent {

	private FightBulletins results;
	private boolean successful;

	PoolBoxerFightExecEvent() {
		successful = false;
	}

	PoolBoxerFightExecEvent(FightBulletins results) {
		this.results = results;
		this.successful = true;
	}

	FightBulletins getFightBulletins() {
		return results;
	}

	boolean isSuccessful() {
		return successful;
	}

}
