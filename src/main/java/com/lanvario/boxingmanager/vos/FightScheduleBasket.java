/*
 * Bundles one FightSchedule with the opponent's boxer record, skills, ranking and permissions so
 * they travel together as one serializable value. The constructor sets every part, and there are
 * getters only, no setters.
 */
package com.lanvario.boxingmanager.vos;

import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.SkillsImpact;

import java.io.Serializable;
import java.util.Set;

public class FightScheduleBasket implements Serializable {

    private FightSchedule schedule;
    private Boxer opponent;
    private BoxerSkills opponentSkills;
    private BoxerRanking opponentsRanking;
    private BoxerPermissions opponentsPermissions;

    public FightScheduleBasket(FightSchedule schedule,
                               Boxer opponent,
                               BoxerSkills opponentSkills,
                               BoxerRanking opponentsRanking,
                               BoxerPermissions opponentsPermissions) {
        this.schedule = schedule;
        this.opponent = opponent;
        this.opponentSkills = opponentSkills;
        this.opponentsRanking = opponentsRanking;
        this.opponentsPermissions = opponentsPermissions;
    }

    public FightSchedule getSchedule() {
        return schedule;
    }

    public Boxer getOpponent() {
        return opponent;
    }

    public BoxerRanking getOpponentsRanking() {
        return opponentsRanking;
    }

    public BoxerPermissions getOpponentsPermissions() {
        return opponentsPermissions;
    }

    public BoxerSkills getOpponentSkills() {
        return opponentSkills;
    }

    /**
     * Recomputed on every call: reads the opponent's permission set and passes it with the raw
     * skills to SkillsImpact.applyPermissions, returning that result. getOpponentSkills still
     * returns the unadjusted skills. opponentsPermissions must be non-null here.
     */
    public BoxerSkills getOpponentsAdjustedSkills() {
        Set<Permission> permissions = getOpponentsPermissions().getPermissions();
        return SkillsImpact.applyPermissions(getOpponentSkills(), permissions);
    }
}
