/*
 * Result of a game creation run, posted by CreateGameTask. A success carries the new game and its
 * first fight schedule; a failure carries neither.
 */
package com.lanvario.boxingmanager.creategame;

import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.GameDesc;

public class GameCreatedEvent {
	
	private GameDesc gameDesc;
	private FightSchedule fightSchedule;
	private boolean successful;
	
	GameCreatedEvent(GameDesc gameDesc,FightSchedule fightSchedule) {
		this.gameDesc = gameDesc;
		this.fightSchedule = fightSchedule;
		this.successful = true;
	}
	
	/**
	 * Only false is accepted and true throws, so every success event comes from the two-argument
	 * constructor; gameDesc and fightSchedule stay null on failure.
	 */
	GameCreatedEvent(boolean successful) {
		if( successful ) {
			throw new RuntimeException("invalid successful="+successful);
		}
		this.successful = successful;
	}

	GameDesc getGameDesc() {
		return gameDesc;
	}

	FightSchedule getFightSchedule() {
		return fightSchedule;
	}
	
	boolean isGameSuccessfullyCreated() {
		return successful;
	}
	
}
