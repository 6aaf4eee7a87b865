package com.lanvario.boxingmanager.fight;

import java.io.Serializable;

/**
 * Represents an ability of being alive. Value 0 means death.
 */
public class Health implements Serializable {
	
	private float value; 
	
	Health(float value) {
		this.value = 0.f;
		this.value = value;
	}
	
	public float getValue() {
		return value;
	}
	
	void decrease(float in) {
		value -= in;
	}
	
	/**
	 * Zero or below counts as dead. decrease() does not clamp, so the value can go negative.
	 */
	public boolean isDead() {
		return value <= 0.f;
	}

}
