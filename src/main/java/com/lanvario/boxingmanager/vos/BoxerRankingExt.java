/*
 * Bundles a BoxerRanking with a Boxer and a BoxerPerformance in one serializable holder; the
 * constructor fixes the three references, and no check ties them to the same boxer.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

public class BoxerRankingExt implements Serializable{

    private BoxerRanking boxerRanking;
    private Boxer boxer;
    private BoxerPerformance performance;



    public BoxerRankingExt(BoxerRanking boxerRanking, Boxer boxer, BoxerPerformance performance) {
        this.boxerRanking = boxerRanking;
        this.boxer = boxer;
        this.performance = performance;
    }

    public Boxer getBoxer() {
        return boxer;
    }
    public BoxerRanking getBoxerRanking() {
        return boxerRanking;
    }
    public BoxerPerformance getBoxerPerformance() {
        return performance;
    }


}
