/*
 * Groups one Boxer with its skills, performance, ranking, permissions and optional fight schedule,
 * each set separately after construction. getAdjustedSkills combines the skills with the held
 * permissions through SkillsImpact. Hashing and equality delegate to the Boxer, so they depend on
 * its BoxerId.
 */
package com.lanvario.boxingmanager.vos;

import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.SkillsImpact;

import java.io.Serializable;
import java.util.Set;

public class BoxerBasket implements Serializable {

    private Boxer boxer;

    private BoxerSkills skills;

    private BoxerPerformance performance;

    private BoxerRanking ranking;

    private BoxerPermissions permissions;

    private FightScheduleBasket scheduleBasket;

    public BoxerId getBoxerId(){
        return boxer.getId();
    }

    public BoxerBasket(Boxer boxer) {
        this.boxer = boxer;
    }

    public void setSkills(BoxerSkills skills) {
        this.skills = skills;
    }

    public void setPerformance(BoxerPerformance performance) {
        this.performance = performance;
    }

    public void setRanking(BoxerRanking ranking) {
        this.ranking = ranking;
    }

    public void setBoxerPermissions(BoxerPermissions permissions) {this.permissions = permissions;}

    public BoxerPermissions getBoxerPermissions(){
        return permissions;
    }

    public Boxer getBoxer() {
        return boxer;
    }

    public BoxerPerformance getPerformance() {
        return performance;
    }

    public BoxerRanking getRanking() {
        return ranking;
    }

    public BoxerSkills getSkills() {
        return skills;
    }

    /**
     * Needs setBoxerPermissions called first; otherwise getBoxerPermissions returns null and this
     * call throws a NullPointerException.
     */
    public BoxerSkills getAdjustedSkills() {
        Set<Permission> permissions = getBoxerPermissions().getPermissions();
        BoxerSkills skills_adj = SkillsImpact.applyPermissions(getSkills(), permissions);
        return skills_adj;
    }

    public void setFightScheduleBasket(FightScheduleBasket fightScheduleBasket) {this.scheduleBasket = fightScheduleBasket;}

    /**
     * Reports false when no schedule has been set, or when it was set to null.
     */
    public boolean hasFightSchedule() {
        return scheduleBasket == null ? false : true;
    }

    public FightScheduleBasket getFightScheduleBasket() {
        return scheduleBasket;
    }

    @Override
    public int hashCode() {
        return boxer.hashCode();
    }

    /**
     * Another basket matches when its Boxer does; any other object is handed to Boxer.equals, so a
     * basket also equals a bare Boxer with the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BoxerBasket) return boxer.equals(((BoxerBasket) obj).boxer);
        return boxer.equals(obj);
    }
}
