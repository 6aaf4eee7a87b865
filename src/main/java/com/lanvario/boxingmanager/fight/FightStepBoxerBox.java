/*
 * Holds one boxer's initial and current health and attack effectivity for a step and derives
 * post-strike values from them. Each derivation returns a new object and leaves the stored ones
 * unchanged. The getRecovered methods first apply the impact and then add the recovery.
 */
package com.lanvario.boxingmanager.fight;

/**
 * Represents boxer's current state during the fight.
 */
class FightStepBoxerBox {
	
	private Health initialHealth;
	private Health currentHealth;

	private AttackEffectivity initialAttackEffectivity;
	private AttackEffectivity currentAttackEffectivity;
	
	FightStepBoxerBox(Health initialHealth, Health currentHealth,
			AttackEffectivity initialAttackEffectivity,
			AttackEffectivity currentAttackEffectivity) {
		this.initialHealth = initialHealth;
		this.currentHealth = currentHealth;
		this.initialAttackEffectivity = initialAttackEffectivity;
		this.currentAttackEffectivity = currentAttackEffectivity;
	}
	
	Health getCurrentHealth() {
		return currentHealth;
	}
	
	Health getInitialHealth() {
		return initialHealth;
	}
	
	Health getAppliedImpactHealth(StrikeImpact impact) {
		float result = currentHealth.getValue() - impact.getValue();
		// The floor makes a strike larger than the remaining health give exactly 0, which
		// Health.isDead treats as dead.
		if (result < 0.f) {
			result = 0.f;
		}
		return new Health(result);
	}
	
	Health getRecoveredHealth(StrikeImpact impact, HealthRecovery recovery) {
		Health appliedImpactHealth = getAppliedImpactHealth(impact);
		float result = appliedImpactHealth.getValue() + recovery.getValue();
		// Capped at initial health: initial 36, current 30, impact 4 and recovery 12 give 26 + 12
		// = 38, which is returned as 36.
		if (result > initialHealth.getValue()) {
			result = initialHealth.getValue();
		}
		return new Health(result);
	}
	
	AttackEffectivity getInitialAttackEffectivity() {
		return initialAttackEffectivity;
	}
	
	AttackEffectivity getCurrentAttackEffectivity() {
		return currentAttackEffectivity;
	}
	
	AttackEffectivity getAppliedImpactAttackEffectivity(AttackEffectivityImpact impact) {
		float result = currentAttackEffectivity.getValue() - impact.getValue();
		if (result < 0.f) {
			result = 0.f;
		}
		return new AttackEffectivity(result);
	}
	
	AttackEffectivity getRecoveredAttackEffectivity(AttackEffectivityImpact impact, AttackEffectivityRecovery recovery) {
		AttackEffectivity appliedImpactAttackEffectivity = getAppliedImpactAttackEffectivity(impact);
		float result = appliedImpactAttackEffectivity.getValue() + recovery.getValue();
		// Capped at AttackEffectivity.FULL, not at the stored initial value as health is.
		if (result > AttackEffectivity.FULL.getValue()) {
			result = AttackEffectivity.FULL.getValue();
		}
		return new AttackEffectivity(result);
	}


}
