package com.lanvario.boxingmanager.shop;

public enum SkillImpactType {
	/**
	 * the impact can directly be added into one skill.
	 * 
	 */
	DIRECTLY,

	/**
	 * the impact cannot be applied into one specific skill. instead, for this
	 * specific impact a handling is required.
	 * 
	 */
	NONE
}
