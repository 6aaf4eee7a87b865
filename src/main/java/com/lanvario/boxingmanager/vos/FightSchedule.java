/*
 * Holds the mutable record of one scheduled fight: its id, the left and right boxers with their
 * companies, a start time, a time slot and an AssociationTear. Every field starts null and is
 * filled through its own setter. getOpponent reads the two boxer ids to resolve one side from the
 * other.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

public class FightSchedule implements Serializable {

    private FightId fightId;
    private BoxerId boxerLeftId;
    private CompanyId companyIdLeft;
    private BoxerId boxerRightId;
    private CompanyId companyIdRight;
    private BomaTime startTime;
    private TimeSlot timeSlot;
    private AssociationTear associationTear;

    public AssociationTear getAssociationTear() {
        return associationTear;
    }

    public void setAssociationTear(AssociationTear associationTear) {
        this.associationTear = associationTear;
    }

    public CompanyId getCompanyIdLeft() {
        return companyIdLeft;
    }

    public void setCompanyIdLeft(CompanyId companyIdLeft) {
        this.companyIdLeft = companyIdLeft;
    }

    public CompanyId getCompanyIdRight() {
        return companyIdRight;
    }

    public void setCompanyIdRight(CompanyId companyIdRight) {
        this.companyIdRight = companyIdRight;
    }

    public void setStartTime(BomaTime startTime) {
        this.startTime = startTime;
    }

    public void setTimeSlot(TimeSlot timeSlot) {
        this.timeSlot = timeSlot;
    }

    public BoxerId getBoxerLeftId() {
        return boxerLeftId;
    }

    public void setBoxerLeftId(BoxerId boxerLeftId) {
        this.boxerLeftId = boxerLeftId;
    }

    public BoxerId getBoxerRightId() {
        return boxerRightId;
    }

    public void setBoxerRightId(BoxerId boxerRightId) {
        this.boxerRightId = boxerRightId;
    }

    public FightId getFightId() {
        return fightId;
    }

    public void setFightId(FightId fightId) {
        this.fightId = fightId;
    }

    public BomaTime getStartTime() {
        return startTime;
    }

    public TimeSlot getTimeSlot() {
        return timeSlot;
    }

    /**
     * Compares against the left boxer only. Passing the left id returns the right id; any other
     * id, whether the right one or an id from neither side, returns the left id. The left id must
     * be set, since equals is called on it.
     */
    public BoxerId getOpponent(BoxerId in) {
        return getBoxerLeftId().equals(in) ? getBoxerRightId() : getBoxerLeftId();
    }
}
