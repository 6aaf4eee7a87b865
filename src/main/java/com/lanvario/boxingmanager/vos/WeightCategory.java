/*
 * Lists the three weight classes with integer codes and string resources, plus a shared list of
 * all of them used for random picks. fromInt and getImgResId both work from the integer code.
 */
package com.lanvario.boxingmanager.vos;

import com.lanvario.boxingmanager.R;

import java.util.ArrayList;
import java.util.List;

public enum WeightCategory{

    LIGHTWEIGHT(1, R.string.weight_category_lightweight),
    MIDDLEWEIGHT(2, R.string.weight_category_middleweight),
    HEAVYWEIGHT(3, R.string.weight_category_heavyweight);

    public static List<WeightCategory> ALL;
    static {
        ALL = new ArrayList<>();
        ALL.add(LIGHTWEIGHT);
        ALL.add(MIDDLEWEIGHT);
        ALL.add(HEAVYWEIGHT);
    }

    private int value;
    private int resId;

    WeightCategory(int value, int resId) {
        this.value = value;
        this.resId = resId;
    }

    public int getValue() {
        return value;
    }
    public int getStringResId() {
        return resId;
    }

    /**
     * Unknown codes, such as 0 or 4, fall through to HEAVYWEIGHT.
     */
    public static WeightCategory fromInt(int val){
        return LIGHTWEIGHT.getValue() == val ? LIGHTWEIGHT :
                MIDDLEWEIGHT.getValue() == val ? MIDDLEWEIGHT : HEAVYWEIGHT;

    }

    /**
     * The index is the floor of a random fraction times the list size, so 0.5 times 3 gives 1,
     * MIDDLEWEIGHT.
     */
    public static WeightCategory getRandomWeightCategory(){
        int rnd = (int)(Math.random() * ALL.size());
        return ALL.get(rnd);
    }

    /**
     * Codes other than 1 and 2 get the heavy image.
     */
    public int getImgResId() {
        return value == 1 ? R.drawable.weight_light :
                value == 2 ? R.drawable.weight_middle : R.drawable.weight_heavy;
    }
}
