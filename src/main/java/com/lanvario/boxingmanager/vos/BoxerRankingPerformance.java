/*
 * Pairs a BoxerRanking with a BoxerPerformance; the id, level and category getters read through
 * the ranking, so they throw a NullPointerException when it was constructed as null.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

public class BoxerRankingPerformance implements Serializable{

    private BoxerRanking boxerRanking;
    private BoxerPerformance performance;

    public BoxerRankingPerformance(BoxerRanking boxerRanking, BoxerPerformance performance) {
        this.boxerRanking = boxerRanking;
        this.performance = performance;
    }

    public BoxerRanking getBoxerRanking() {
        return boxerRanking;
    }
    public BoxerPerformance getBoxerPerformance() {
        return performance;
    }

    /**
     * Taken from the ranking, not from the performance's own boxerId.
     */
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
