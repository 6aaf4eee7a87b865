/*
 * Snapshot of one fight step: a strike, the left and right boxer state, the round and the side the
 * human plays. Per-side getters go to leftBoxerBox for LEFT and to rightBoxerBox for anything
 * else. Post-strike values are computed on request by passing the strike's impact and recovery for
 * that side into the boxer state, and stored state is left unchanged. consumed() marks the step as
 * used and reports whether the fight ends at it.
 */
package com.lanvario.boxingmanager.fight;

public class FightStepBox {

	private FightStepId id;
	private Strike strike;
	private FightStepBoxerBox leftBoxerBox;
	private FightStepBoxerBox rightBoxerBox;
	private RoundNumber roundNumber;
    private boolean stepIsConsumed = false;
    private RingSide humanSide;

    FightStepBox(FightStepId id, Strike strike,
			FightStepBoxerBox leftBoxerBox,
			FightStepBoxerBox rightBoxerBox,
			RoundNumber roundNumber,
            RingSide humanSide) {
		this.id = id;
		this.strike = strike;
		this.leftBoxerBox = leftBoxerBox;
		this.rightBoxerBox = rightBoxerBox;
		this.roundNumber = roundNumber;
        this.humanSide = humanSide;
	}

    public RingSide getHumanRingSide() {
        return humanSide;
    }
	
	public Health getInitialHealth(RingSide side) {
		return RingSide.LEFT.equals(side) ? leftBoxerBox.getInitialHealth() : rightBoxerBox.getInitialHealth();
	}
	
	public Health getCurrentHealth(RingSide side) {
		return RingSide.LEFT.equals(side) ? leftBoxerBox.getCurrentHealth() : rightBoxerBox.getCurrentHealth();
	}
	
	private Health getAppliedImpactHealth(RingSide side) {
		return RingSide.LEFT.equals(side) ?	leftBoxerBox.getAppliedImpactHealth(strike.getStrikeImpact(RingSide.LEFT)) :
											rightBoxerBox.getAppliedImpactHealth(strike.getStrikeImpact(RingSide.RIGHT)) ;
	}
	
	public Health getRecoveredHealth(RingSide side) {
		// Recovery comes from the strike for the same side; current 20, impact 25 and recovery 0
		// floor to 0, a dead value.
		return RingSide.LEFT.equals(side) ?	leftBoxerBox.getRecoveredHealth(strike.getStrikeImpact(RingSide.LEFT), getHealthRecovery(RingSide.LEFT)) :
											rightBoxerBox.getRecoveredHealth(strike.getStrikeImpact(RingSide.RIGHT), getHealthRecovery(RingSide.RIGHT));
	}
	
	public Health getMaxInitialHealth() {
		float leftBoxerHeatlh = getInitialHealth(RingSide.LEFT).getValue();
		float rightBoxerHealth = getInitialHealth(RingSide.RIGHT).getValue();
		// On equal values the right side's health is returned.
		return leftBoxerHeatlh > rightBoxerHealth ? getInitialHealth(RingSide.LEFT) : getInitialHealth(RingSide.RIGHT);
	}
	
	public StrikeImpact getStrikeImpact(RingSide side) { return strike.getStrikeImpact(side); }
	
	public AttackEffectivity getCurrentAttackEffectivity(RingSide side) {
        return RingSide.LEFT.equals(side) ? leftBoxerBox.getCurrentAttackEffectivity() : rightBoxerBox.getCurrentAttackEffectivity();
    }
	
	public AttackEffectivity getInitialAttackEffectivity(RingSide side) {
        return RingSide.LEFT.equals(side) ? leftBoxerBox.getInitialAttackEffectivity() : rightBoxerBox.getInitialAttackEffectivity();
    }
	
	private AttackEffectivity getAppliedImpactAttackEffectivity(RingSide side) {
		return RingSide.LEFT.equals(side) ?	leftBoxerBox.getAppliedImpactAttackEffectivity(strike.getAttackEffectivityImpact(RingSide.LEFT)) :
											rightBoxerBox.getAppliedImpactAttackEffectivity(strike.getAttackEffectivityImpact(RingSide.RIGHT)) ;
	}
	
	private AttackEffectivityImpact getAttackEffectivityImpact(RingSide side) {
		return strike.getAttackEffectivityImpact(side);
	}
	
	public AttackEffectivity getRecoveredAttackEffectivity(RingSide side) {
		// Both branches pass the requested side to the strike, so impact and recovery always match
		// the chosen boxer box.
		return RingSide.LEFT.equals(side) ?	leftBoxerBox.getRecoveredAttackEffectivity(strike.getAttackEffectivityImpact(side), strike.getAttackEffectivityRecovery(side)) :
											rightBoxerBox.getRecoveredAttackEffectivity(strike.getAttackEffectivityImpact(side), strike.getAttackEffectivityRecovery(side));	
	}
	
	public HealthRecovery getHealthRecovery(RingSide ringSide) {
		return strike.getHealthRecovery(ringSide);
	}
	
	AttackEffectivityRecovery getAttackEffectivityRecovery(RingSide ringSide) {
		return strike.getAttackEffectivityRecovery(ringSide);
	}

    /**
     * Sets the flag even when the fight goes on. Returns true if the strike is a knockout or if
     * either side's recovered health is 0 or less.
     */
    boolean consumed() {
        stepIsConsumed = true;
        return getStrike().isKnockout()
                || getRecoveredHealth(RingSide.LEFT).isDead()
                || getRecoveredHealth(RingSide.RIGHT).isDead();
    }

    boolean isConsumed() {
        return stepIsConsumed;
    }

	public Strike getStrike() { return strike; }

	public FightStepId getFightStepId() { return id; }

    RoundNumber getRoundNumber() { return roundNumber; }
}
