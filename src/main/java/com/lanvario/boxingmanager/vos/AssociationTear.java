/*
 * Defines three association levels, each with a numeric value from 1 to 3 and string resource ids
 * for a long and a short label; fromInt, higher and getImgResId map between values, levels and
 * drawables.
 */
package com.lanvario.boxingmanager.vos;

import com.lanvario.boxingmanager.R;

import java.util.ArrayList;
import java.util.List;

public enum AssociationTear {

    COUNTRY(1, R.string.association_tear_country, R.string.association_tear_country_short),
    CONTINENTAL(2, R.string.association_tear_continental, R.string.association_tear_continental_short),
    WORLD(3, R.string.association_tear_world, R.string.association_tear_world_short);

    /**
     * The static block fills it in rising order COUNTRY, CONTINENTAL, WORLD, after the constants
     * exist.
     */
    public static List<AssociationTear> ALL = new ArrayList<AssociationTear>();

    static {
        ALL.add(AssociationTear.COUNTRY);
        ALL.add(AssociationTear.CONTINENTAL);
        ALL.add(AssociationTear.WORLD);
    }

    private int value;

    private int resId;

    private int shortDescResId;

    private AssociationTear(int value, int resId, int shortDescResId){
        this.value = value;
        this.resId = resId;
        this.shortDescResId = shortDescResId;
    }

    /**
     * Only 3 and 2 are matched explicitly; 1 and every other number, such as 0 or 7, fall back to
     * COUNTRY.
     */
    public static AssociationTear fromInt(int val) {
        if(WORLD.getValue() == val){
            return WORLD;
        }
        if(CONTINENTAL.getValue() == val){
            return CONTINENTAL;
        }
        return COUNTRY;
    }

    /**
     * COUNTRY steps up to CONTINENTAL, and both CONTINENTAL and WORLD give WORLD, so the top level
     * is its own next level.
     */
    public AssociationTear higher(){
        if(COUNTRY.getValue() == this.getValue()){
            return AssociationTear.CONTINENTAL;
        }
        else{
            return AssociationTear.WORLD;
        }
    }

    public int getValue() {
        return value;
    }

    public int getStringResId(){
        return resId;
    }

    public int getShortDescResId(){
        return shortDescResId;
    }

    /**
     * Switches on value, so WORLD and any unexpected value share the world drawable.
     */
    public int getImgResId(){
        switch (value){
            case 1 :
                return R.drawable.tear_country;
            case 2 :
                return R.drawable.tear_continental;
            default:
                return R.drawable.tear_world;
        }
    }

}
