/*
 * Mutable amount of health a boxer regains in a step; zero() and one() each create a new instance,
 * so add on one never alters another.
 */
package com.lanvario.boxingmanager.fight;

public class HealthRecovery {

	private float value;
	
	HealthRecovery(float value) {
		setValue(value);
	}
	
	public void add(float addValue) {
		value += addValue;
	}
	
	boolean isBlank() {
		return value == 0.f;
	}
	
	float getValue() {
		return value;
	}
	
	void setValue(float value) {
		this.value = value;
	}
	
	static HealthRecovery zero() {
		return new HealthRecovery(0.f);
	}
	
	static HealthRecovery one() {
		return new HealthRecovery(1.f);
	}
	
}
