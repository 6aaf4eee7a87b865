/*
 * Serializable intent payload with the boxer whose opponents are listed and an optional notice
 * message. A null message, which the one-argument constructor sets, means no notice.
 */
package com.lanvario.boxingmanager.fightschedule;

import com.lanvario.boxingmanager.vos.Boxer;

import java.io.Serializable;

public class FightScheduleParams implements Serializable {
	private Boxer boxer;
	private String msg;
	
	public FightScheduleParams(Boxer boxer) {
		this(boxer, null);
	}
	
	public FightScheduleParams(Boxer boxer, String msg) {
		this.boxer = boxer;
		this.msg = msg;
	}

	public Boxer getBoxer() {
		return boxer;
	}
	
	public boolean hasMsg() {
		return msg != null;
	}
	
	public String getMsg() {
		return msg;
	}
}
