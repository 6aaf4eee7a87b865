/*
 * Keeps one boxer's fight record: win, loss and draw counts, knockout counts within wins and
 * losses, and a champion flag for each of the three association levels. The increase methods
 * update the counters after a fight. setChampion and isChampion pick the flag that matches an
 * AssociationTear.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

public class BoxerPerformance implements Serializable {

    private BoxerId boxerId;

    private int win;

    /**
     * Counts only wins that are also counted in win, since increaseWin raises both when byKo is
     * true; it stays at or below win as long as only increaseWin changes it.
     */
    private int winByKo;

    private int loss;

    /**
     * Like winByKo, this is a subset count, raised by increaseLoss together with loss.
     */
    private int lossByKo;

    private int draw;

    private boolean countryChampion;

    private boolean continentChampion;

    private boolean worldChampion;

    public BoxerPerformance(BoxerId boxerId) {
        this.boxerId = boxerId;
    }

    public void setBoxerId(BoxerId boxerId) {
        this.boxerId = boxerId;
    }

    public BoxerId getBoxerId() {
        return boxerId;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public int getLoss() {
        return loss;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public int getLossByKo() {
        return lossByKo;
    }

    public void setLossByKo(int lossByKo) {
        this.lossByKo = lossByKo;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getWinByKo() {
        return winByKo;
    }

    public void setWinByKo(int winByKo) {
        this.winByKo = winByKo;
    }

    public void setCountryChampion(boolean countryChampion) {
        this.countryChampion = countryChampion;
    }

    public boolean isCountryChampion() {
        return countryChampion;
    }

    public void setContinentChampion(boolean continentChampion) {
        this.continentChampion = continentChampion;
    }

    public boolean isContinentChampion() {
        return continentChampion;
    }

    public void setWorldChampion(boolean worldChampion) {
        this.worldChampion = worldChampion;
    }

    public boolean isWorldChampion() {
        return worldChampion;
    }

    /**
     * A knockout win adds 1 to both counters: starting from 5 wins with 2 by KO, a KO win gives 6
     * and 3.
     */
    public void increaseWin(boolean byKo){
        win++;
        if(byKo){
            winByKo++;
        }
    }

    public void increaseLoss(boolean byKo){
        loss++;
        if(byKo){
            lossByKo++;
        }
    }

    public void increaseDraw(){
        draw++;
    }

    /**
     * Anything that is not COUNTRY or CONTINENTAL, including null, sets the world flag; this
     * method only sets flags to true and never clears them.
     */
    public void setChampion(AssociationTear tear){
        if(AssociationTear.COUNTRY.equals(tear)){
            setCountryChampion(true);
        }
        else if(AssociationTear.CONTINENTAL.equals(tear)){
            setContinentChampion(true);
        }
        else{
            setWorldChampion(true);
        }
    }

    /**
     * Uses the same mapping as setChampion, so null reads the world flag.
     */
    public boolean isChampion(AssociationTear tear){
        if(AssociationTear.COUNTRY.equals(tear)){
            return isCountryChampion();
        }
        else if(AssociationTear.CONTINENTAL.equals(tear)){
            return isContinentChampion();
        }
        else{
            return isWorldChampion();
        }
    }

    /**
     * Starts with every count at 0 and no titles.
     */
    public static BoxerPerformance createInitialBoxerPerformance(BoxerId boxerId){
        BoxerPerformance result = new BoxerPerformance(boxerId);
        result.setWin(0);
        result.setWinByKo(0);
        result.setLoss(0);
        result.setLossByKo(0);
        result.setDraw(0);
        result.setCountryChampion(false);
        result.setContinentChampion(false);
        result.setWorldChampion(false);
        return result;
    }
}
