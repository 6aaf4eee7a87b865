/*
 * Enumerates the kinds of scheduled task, each with an integer code.
 */
package com.lanvario.boxingmanager.vos;

public enum TaskType {

    TRAINING_SCHEDULE(1),
    CAREER_FINISH_CALC(2);

    private int value;

    TaskType(int value) {
        this.value = value;
    }

    /**
     * Only 1 maps to TRAINING_SCHEDULE; every other code, including unknown ones such as 0, maps
     * to CAREER_FINISH_CALC.
     */
    public static TaskType getByInt(int value){
        return TRAINING_SCHEDULE.getValue() == value ? TRAINING_SCHEDULE : CAREER_FINISH_CALC;
    }

    public int getValue(){
        return value;
    }
}
