/*
 * Mutable counters of wins, losses, draws and titles for one tier; each count can be set outright
 * through its setter or raised by one through its increase method.
 */
package com.lanvario.boxingmanager.vos;

/**
 * Fight record of the player's company in one association tier.
 */
public class CompanyPerformance {

    private AssociationTear tear;

    private int win;

    private int loss;

    private int draw;

    /**
     * Counted apart from win: increaseChampion does not touch the win count.
     */
    private int champion;

    /**
     * All four counters start at 0 and the tier at null.
     */
    public CompanyPerformance() {
    }

    public AssociationTear getTear() {
        return tear;
    }

    public void setTear(AssociationTear tear) {
        this.tear = tear;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getLoss() {
        return loss;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public int getChampion() {
        return champion;
    }

    public void setChampion(int champion) {
        this.champion = champion;
    }

    /**
     * Adds exactly one, with no bound check; from Integer.MAX_VALUE the int wraps, so 2147483647 +
     * 1 gives -2147483648.
     */
    public void increaseWin() {
        win++;
    }

    public void increaseLoss() {
        loss++;
    }

    public void increaseDraw() {
        draw++;
    }

    public void increaseChampion() {
        champion++;
    }
}
