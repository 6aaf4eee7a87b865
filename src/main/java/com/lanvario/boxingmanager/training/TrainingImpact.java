/*
 * Accumulates per-boxer changes of attack, defense, strength, agility and stamina as floats,
 * starting at zero. TrainingEngine builds separate impacts for each trained slot and for the age
 * decrease, merges them with add, and applies the total to the skills; getValue reads one
 * component by training type.
 */
package com.lanvario.boxingmanager.training;

import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.TrainingType;

import java.io.Serializable;

/**
 * Serializable, so an instance can go through Java serialization only if BoxerId is serializable
 * as well.
 */
public class TrainingImpact implements Serializable {

    private float attack = 0;
    private float defense = 0;
    private float strength = 0;
    private float stamina = 0;
    private float agility = 0;

    /**
     * Set once at construction; no setter exists.
     */
    private BoxerId boxerId;

    TrainingImpact(BoxerId boxerId) {
        this.boxerId = boxerId;
    }

    /**
     * Sums componentwise without comparing boxer ids; this instance keeps its own id.
     */
    void add(TrainingImpact in) {
        setAttack(getAttack() + in.getAttack());
        setDefense(getDefense() + in.getDefense());
        setStrength(getStrength() + in.getStrength());
        setAgility(getAgility() + in.getAgility());
        setStamina(getStamina() + in.getStamina());
    }

    BoxerId getBoxerId() {
        return boxerId;
    }

    float getAttack() {
        return attack;
    }

    void setAttack(float attack) {
        this.attack = attack;
    }

    float getDefense() {
        return defense;
    }

    void setDefense(float defense) {
        this.defense = defense;
    }

    float getStrength() {
        return strength;
    }

    void setStrength(float strength) {
        this.strength = strength;
    }

    float getStamina() {
        return stamina;
    }

    void setStamina(float stamina) {
        this.stamina = stamina;
    }

    float getAgility() {
        return agility;
    }

    void setAgility(float agility) {
        this.agility = agility;
    }

    @Override
    public String toString() {
        // boxerId must be non-null here, since its longValue is read.
        return "TrainingImpact{" +
                "boxerId=" + boxerId.longValue() +
                ", agility=" + agility +
                ", attack=" + attack +
                ", defense=" + defense +
                ", strength=" + strength +
                ", stamina=" + stamina +
                '}';
    }

    float getValue(TrainingType type) {
        // BLANK or any type not listed yields 0.
        return TrainingType.ATTACK.equals(type) ? getAttack() :
                TrainingType.DEFENSE.equals(type) ? getDefense() :
                        TrainingType.STRENGTH.equals(type) ? getStrength() :
                                TrainingType.AGILITY.equals(type) ? getAgility() :
                                        TrainingType.STAMINA.equals(type) ? getStamina() : 0f;
    }
}
