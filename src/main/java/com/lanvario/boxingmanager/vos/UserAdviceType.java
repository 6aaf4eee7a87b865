/*
 * Grades a user advice as positive, neutral or negative, coded 1 to 3.
 */
package com.lanvario.boxingmanager.vos;

public enum UserAdviceType {

    POSITIVE(1), NEUTRAL(2), NEGATIVE(3);

    private int value;

    UserAdviceType(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    /**
     * Codes 1 and 2 match directly; anything else, such as 0 or 7, yields NEGATIVE.
     */
    public static UserAdviceType getByInt(int val){
        return POSITIVE.getValue() == val ? POSITIVE
                : NEUTRAL.getValue() == val ? NEUTRAL : NEGATIVE;
    }

}
