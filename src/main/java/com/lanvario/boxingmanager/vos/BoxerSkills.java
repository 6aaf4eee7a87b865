/*
 * Keeps five fight skills and a growth rate for one boxer, keyed by a BoxerId. Each of the five
 * skill setters passes its value through check, which raises negatives to 0, and average takes the
 * plain mean of those five. growthPerBullet is stored as given and is left out of the mean. equals
 * and hashCode use only the id and throw when it is null.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

public class BoxerSkills implements Serializable {

    private BoxerId id;
    private float agility;
    private float attack;
    private float defense;
    private float strength;
    private float stamina;
    private float growthPerBullet;

    public BoxerSkills() {
    }

    public BoxerSkills(BoxerId id) {
        this.id = id;
    }

    public void setId(BoxerId id) {
        this.id = id;
    }

    public float getAgility() {
        return agility;
    }

    public void setAgility(float agility) {
        this.agility = check(agility);
    }

    public float getAttack() {
        return attack;
    }

    public void setAttack(float attack) {
        this.attack = check(attack);
    }

    public float getDefense() {
        return defense;
    }

    public void setDefense(float defense) {
        this.defense = check(defense);
    }

    public BoxerId getId() {
        return id;
    }

    public float getStamina() {
        return stamina;
    }

    public void setStamina(float stamina) {
        this.stamina = check(stamina);
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = check(strength);
    }

    public float getGrowthPerBullet() {
        return growthPerBullet;
    }

    public void setGrowthPerBullet(float growthPerBullet) {
        this.growthPerBullet = growthPerBullet;
    }

    /**
     * Unweighted mean of the five skills; for example 10, 20, 30, 40 and 50 sum to 150 and give
     * 30.
     */
    public float average() {
        return (this.getAttack() + this.getDefense() + this.getStrength() + this.getAgility() + this.getStamina()) / 5f;
    }

    /**
     * Floors at 0 with no upper bound: -2.5 becomes 0 and 120 stays 120; NaN is not below 0, so it
     * passes through unchanged.
     */
    private float check(float in) {
        return in < 0 ? 0 : in;
    }

    /**
     * Creates the object through the constructor with the given id and sets the five skills to 0
     * through the setters; growthPerBullet keeps its default of 0.
     */
    public static BoxerSkills zero(BoxerId id) {
        BoxerSkills skills = new BoxerSkills(id);
        skills.setAttack(0);
        skills.setDefense(0);
        skills.setStrength(0);
        skills.setAgility(0);
        skills.setStamina(0);
        return skills;
    }

    @Override
    public int hashCode() {
        // Same id rule as equals: a null id throws instead of producing a hash.
        if (id == null) {
            throw new RuntimeException("invalid boxer id=null found!");
        }
        return id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (id == null) {
            throw new RuntimeException("invalid boxer id=null found!");
        }
        BoxerSkills other = (BoxerSkills) obj;
        if (other.getId() == null) {
            throw new RuntimeException("invalid boxer id=null found!");
        }
        return id.equals(other.getId());
    }

    @Override
    public String toString() {
        // Calls longValue on id, so the id must be non-null here as well.
        return "BoxerSkills{" +
                ", id=" + id.longValue() +
                ", agility=" + agility +
                ", attack=" + attack +
                ", defense=" + defense +
                ", strength=" + strength +
                ", stamina=" + stamina +
                '}';
    }
}
