/*
 * Pairs a BoxerRanking with a BoxerSkills object; id, level and category come from the ranking, so
 * a null ranking makes those getters throw a NullPointerException. It does not implement
 * Serializable.
 */
package com.lanvario.boxingmanager.vos;

public class BoxerRankingSkills {

    private BoxerRanking boxerRanking;
    private BoxerSkills boxerSkills;

    public BoxerRankingSkills(BoxerRanking boxerRanking, BoxerSkills boxerSkills) {
        this.boxerRanking = boxerRanking;
        this.boxerSkills = boxerSkills;
    }

    public BoxerRanking getBoxerRanking() {
        return boxerRanking;
    }

    public BoxerSkills getBoxerSkills() {
        return boxerSkills;
    }

    public BoxerId getBoxerId(){
        return getBoxerRanking().getBoxerId();
    }

    public AssociationTear getAssociationTear(){
        return getBoxerRanking().getAssociationTear();
    }

    public WeightCategory getWeightCategory(){
        return getBoxerRanking().getWeightCategory();
    }
}
