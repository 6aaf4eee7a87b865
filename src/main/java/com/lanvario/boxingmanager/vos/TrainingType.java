/*
 * Lists the training kinds, each with an integer code, a normal and an extra-large drawable, and a
 * color resource from the app's generated R class. BLANK marks an empty slot and is left out of
 * getAll, the set that training plans draw random picks from. fromInt maps stored codes back to
 * constants.
 */
package com.lanvario.boxingmanager.vos;

import com.lanvario.boxingmanager.R;

public enum TrainingType {

    /**
     * BLANK uses the extra-large blank drawable as both its normal and its extra-large image.
     */
    BLANK(0, R.drawable.training_blank_xl, R.color.training_blank, R.drawable.training_blank_xl),
    ATTACK(1, R.drawable.training_attack, R.color.training_attack, R.drawable.training_attack_xl),
    DEFENSE(2, R.drawable.training_defense, R.color.training_defense, R.drawable.training_defense_xl),
    STRENGTH(3, R.drawable.training_strength, R.color.training_strength, R.drawable.training_strength_xl),
    STAMINA(4, R.drawable.training_stamina, R.color.training_stamina, R.drawable.training_stamina_xl),
    AGILITY(5, R.drawable.training_agility, R.color.training_agility, R.drawable.training_agility_xl);


    private int value;
    private int resId;
    private int colorResId;
    private int xlResId;


    TrainingType(int value, int resId, int colorResId, int xlResId) {
        this.value = value;
        this.resId = resId;
        this.colorResId = colorResId;
        this.xlResId = xlResId;
    }

    public int getValue() {
        return value;
    }

    public int getImgResId() {
        return resId;
    }

    public int getXlImgResId() {
        return xlResId;
    }

    public int getColorResId() {
        return colorResId;
    }


    /**
     * Checks codes 0 to 4 in turn; any other value, such as 9 or -1, falls through to AGILITY.
     */
    public static TrainingType fromInt(int val){
        return BLANK.getValue() == val ? BLANK :
                ATTACK.getValue() == val ? ATTACK :
                        DEFENSE.getValue() == val ? DEFENSE :
                                STRENGTH.getValue() == val ? STRENGTH :
                                        STAMINA.getValue() == val ? STAMINA : AGILITY;

    }

    private static TrainingType[] ALL;

    // all real training types, BLANK excluded
    public static TrainingType[] getAll() {
        // Created on the first call and shared afterwards: the same five-element array is returned
        // each time, so writing into it would change what later callers, including TrainingPlan's
        // random picks, see.
        if (ALL == null) {
            ALL = new TrainingType[5];
            ALL[0] = ATTACK;
            ALL[1] = DEFENSE;
            ALL[2] = STRENGTH;
            ALL[3] = STAMINA;
            ALL[4] = AGILITY;
        }
        return ALL;
    }
}
