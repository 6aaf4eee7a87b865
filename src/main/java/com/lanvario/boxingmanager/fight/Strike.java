/*
 * Describes one strike thrown by the attacker side. It carries the impact on the defender, the
 * attack-effectivity impact on the attacker, a knockdown and an avoid marker that may be absent,
 * and the recovery values for each side. The side-based getters give each value only to the side
 * it concerns and return ZERO for the other side. Setting a knockdown doubles the stored impact.
 */
package com.lanvario.boxingmanager.fight;

public class Strike {

    private Avoid avoid;
    private Knockdown knockdown;
    private RingSide attacker;
    private StrikeImpact strikeImpact;
    private AttackEffectivityImpact attackEffectivityImpact;
    private Recovery recovery;

    Strike(RingSide attacker, StrikeImpact strikeImpact, AttackEffectivityImpact attackEffectivityImpact, Recovery recovery) {
        super();
        this.attacker = attacker;
        this.strikeImpact = strikeImpact;
        this.attackEffectivityImpact = attackEffectivityImpact;
        this.recovery = recovery;
    }

    public void revokeKnockout() {
        if (knockdown != null) {
            knockdown.revokeKnockout();
        }
    }

    /**
     * The impact is doubled each time this is called, so an impact of 7 becomes 14, and a second
     * call makes it 28.
     */
    public void setKnockdown(Knockdown knockdown) {
        this.knockdown = knockdown;
        this.strikeImpact = new StrikeImpact(this.strikeImpact.getValue() * 2);
    }

    public boolean isKnockdown() {
        return knockdown != null;
    }

    public boolean isKnockout() {
        // A knockout is possible only as a kind of knockdown; without a knockdown the result is
        // false.
        return !isKnockdown() ? false : knockdown.isKnockout();
    }

    void setAvoid(Avoid avoid) {
        this.avoid = avoid;
    }

    public boolean isAvoided() {
        return avoid != null;
    }

    public RingSide getAttacker() {
        return attacker;
    }

    /**
     * Only the defender takes the impact, and the attacker gets StrikeImpact.ZERO.
     */
    public StrikeImpact getStrikeImpact(RingSide side) {
        return getAttacker().equals(side) ? StrikeImpact.ZERO : strikeImpact;
    }

    /**
     * The reverse of getStrikeImpact: only the attacker gets the effectivity impact, and the
     * defender gets ZERO.
     */
    AttackEffectivityImpact getAttackEffectivityImpact(RingSide side) {
        return !getAttacker().equals(side) ? AttackEffectivityImpact.ZERO : attackEffectivityImpact;
    }

    /**
     * Returns null when no health recovery was put for that side in the shared Recovery.
     */
    HealthRecovery getHealthRecovery(RingSide ringSide) {
        return recovery.getHealthRecovery(ringSide);
    }

    AttackEffectivityRecovery getAttackEffectivityRecovery(RingSide ringSide) {
        return recovery.getAttackEffectivityRecovery(ringSide);
    }

    /**
     * Is true when the strike impact is blank on both sides.
     */
    boolean isBlank() {
        // One of the two sides is always the attacker's ZERO, so this mainly depends on the impact
        // on the defender.
        return getStrikeImpact(RingSide.LEFT).isBlank() && getStrikeImpact(RingSide.RIGHT).isBlank();
    }
}
