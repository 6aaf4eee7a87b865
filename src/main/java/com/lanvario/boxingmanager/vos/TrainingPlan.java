/*
 * Holds a boxer's five-slot training schedule as a slot-to-type map plus a camp flag. The
 * constructor fills every slot with defaults, so getTrainingType returns a value for each
 * TrainingSlot. shake replaces those defaults with random real types, and createPoolBoxerTraining
 * runs both steps for a new pool boxer.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TrainingPlan implements Serializable{

    private Map<TrainingSlot, TrainingType> map;
    private BoxerId boxerId;
    private boolean campActivated;

    /**
     * Defaults are ATTACK, DEFENSE and STAMINA, then two BLANK slots, with the camp off.
     */
    public TrainingPlan(BoxerId boxerId) {
        this.boxerId = boxerId;
        this.map = new HashMap<>();
        setTrainingType(TrainingSlot.ONE, TrainingType.ATTACK);
        setTrainingType(TrainingSlot.TWO, TrainingType.DEFENSE);
        setTrainingType(TrainingSlot.THREE, TrainingType.STAMINA);
        setTrainingType(TrainingSlot.FOUR, TrainingType.BLANK);
        setTrainingType(TrainingSlot.FIVE, TrainingType.BLANK);
        this.campActivated = false;
    }

    public void setTrainingType(TrainingSlot slot, TrainingType trainingType) {
        map.put(slot, trainingType);
    }

    public TrainingType getTrainingType(TrainingSlot slot) {
        return map.get(slot);
    }

    public BoxerId getBoxerId() {
        return boxerId;
    }

    public void setCampActivated(boolean campActivated) {
        this.campActivated = campActivated;
    }

    public boolean isCampActivated(){
        return this.campActivated;
    }

    public static TrainingPlan createPoolBoxerTraining(BoxerId boxerId){
        TrainingPlan trainingPlan = new TrainingPlan(boxerId);
        trainingPlan.shake();
        return trainingPlan;
    }

    /**
     * Math.random is below 1, so the index runs from 0 to 4 over getAll, which has no BLANK. A
     * draw of 0.99 gives index 4, AGILITY.
     */
    private static TrainingType random(){
        TrainingType[] ALL = TrainingType.getAll();
        int rnd = (int)(Math.random() * ALL.length);
        return ALL[rnd];
    }

    /**
     * Slots ONE to FOUR get independent random picks, so repeats are possible, while slot FIVE is
     * always reset to BLANK.
     */
    public void shake(){
        setTrainingType(TrainingSlot.ONE, random());
        setTrainingType(TrainingSlot.TWO, random());
        setTrainingType(TrainingSlot.THREE, random());
        setTrainingType(TrainingSlot.FOUR, random());
        setTrainingType(TrainingSlot.FIVE, TrainingType.BLANK);
    }

    /**
     * Counts matching values across all five slots. The default plan gives 2 for BLANK and 1 for
     * ATTACK.
     */
    public int getFrequency(TrainingType in){
        int counter = 0;
        for(TrainingType tt : map.values()){
            if(in.equals(tt)) counter++;
        }
        return counter;
    }
}
