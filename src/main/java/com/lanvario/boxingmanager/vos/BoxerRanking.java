/*
 * Describes one ranking place: association level, weight category and rank, plus the boxer holding
 * it, a champion flag and points. Equality and hashing cover only level, category and rank, so two
 * rankings for the same place compare equal whatever boxer or points they carry.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

public class BoxerRanking implements Serializable{

    private AssociationTear tear;

    private int rank;

    private boolean champion;

    private WeightCategory weightCategory;

    private BoxerId boxerId;

    private float points;

    public BoxerRanking(){

    }
    public BoxerRanking(AssociationTear tear, int rank, boolean champion, WeightCategory weightCategory, BoxerId boxerId, float points) {
        this.tear = tear;
        this.rank = rank;
        this.champion = champion;
        this.weightCategory = weightCategory;
        this.boxerId = boxerId;
        this.points = points;
    }

    public boolean isChampion() {
        return champion;
    }

    public void setChampion(boolean champion) {
        this.champion = champion;
    }

    public AssociationTear getAssociationTear() {
        return tear;
    }

    public void setAssociationTear(AssociationTear tear) {
        this.tear = tear;
    }

    public WeightCategory getWeightCategory() {
        return weightCategory;
    }

    public void setWeightCategory(WeightCategory weightCategory) {
        this.weightCategory = weightCategory;
    }

    public BoxerId getBoxerId() {
        return boxerId;
    }

    public float getPoints() {
        return points;
    }

    public int getRank() {
        return rank;
    }

    public void setBoxerId(BoxerId boxerId) {
        this.boxerId = boxerId;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // A subclass instance never equals a BoxerRanking, because the classes are compared
        // exactly.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        BoxerRanking that = (BoxerRanking) other;

        // Throws a NullPointerException if this object's weight category or level is null.
        return getWeightCategory().equals(((BoxerRanking) other).getWeightCategory())
                && getAssociationTear().equals(((BoxerRanking) other).getAssociationTear())
                && getRank() == that.getRank();
    }

    /**
     * Uses the same three fields as equals: for example, CONTINENTAL (value 2) at rank 5 gives
     * (17*31+2)*31+5 = 16404, then 16404*31 = 508524 plus the category value.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + getAssociationTear().getValue();
        result = 31 * result + getRank();
        result = 31 * result + getWeightCategory().getValue();
        return result;
    }
}
