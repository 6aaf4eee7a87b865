/*
 * Carries the raw data a FightSettings is built from: the schedule, the left and right BoxerExt
 * records and each side's permissions keyed by RingSide. Side lookups return the left record for
 * LEFT and the right record for any other value, including null.
 */
package com.lanvario.boxingmanager.fight;

import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.FightSchedule;

import java.util.HashMap;
import java.util.Map;

/**
 * Repository for all data needed to create FightSettings object
 */
public class FightSettingsLoad {

    private FightSchedule fightSchedule;
    private BoxerExt boxerLeft;
    private BoxerExt boxerRight;
	private Map<RingSide,BoxerPermissions> permissions;
	
    public FightSettingsLoad(FightSchedule fightSchedule, BoxerExt boxerLeft, BoxerExt boxerRight, BoxerPermissions boxerLeftPerms,
    		BoxerPermissions boxerRightPerms) {
    	permissions = new HashMap<RingSide, BoxerPermissions>();
        this.fightSchedule = fightSchedule;
        this.boxerLeft = boxerLeft;
        this.boxerRight = boxerRight;
        permissions.put(RingSide.LEFT, boxerLeftPerms);
        permissions.put(RingSide.RIGHT, boxerRightPerms);
    }



    public Boxer getBoxer(RingSide side) {
        return RingSide.LEFT.equals(side) ? boxerLeft.getBoxer() : boxerRight.getBoxer();
    }
    
    public BoxerSkills getBoxerSkills(RingSide side) {
        return RingSide.LEFT.equals(side) ? boxerLeft.getSkills() : boxerRight.getSkills();
    }
    
    /**
     * Returns the internal map itself, so changes to it or to its BoxerPermissions values also
     * show up in this load.
     */
    public Map<RingSide, BoxerPermissions> getBoxerPermissions() {
    	return permissions;
    }

    public FightSchedule getFightSchedule() {
        return fightSchedule;
    }
    

}
