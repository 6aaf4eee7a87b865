package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

/**
 * Pairs a boxer with its skills, keeping both references as passed.
 */
public class BoxerExt implements Serializable {

    private Boxer boxer;

    private BoxerSkills skills;

    public BoxerExt(Boxer boxer, BoxerSkills skills) {
        this.boxer = boxer;
        this.skills = skills;
    }

    public Boxer getBoxer() {
        return boxer;
    }

    public BoxerSkills getSkills() {
        return skills;
    }
}
