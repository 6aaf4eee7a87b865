/*
 * Holds the setup of one fight for both ring sides: the boxers, their base skills, the schedule,
 * owned permissions, the permission each side has chosen per bundle, the round count and the
 * starting attack effectivity. It is built once from a FightSettingsLoad. Afterwards selected()
 * changes a side's chosen permission, and getBoxerSkills and getInitialHealth recompute from the
 * stored base skills on every call, so both reflect the selection at call time. Owned permissions
 * sit in the same map object the load holds, so add() changes what the load sees as well.
 */
package com.lanvario.boxingmanager.fight;

import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.PermissionBundle;
import com.lanvario.boxingmanager.shop.SkillsImpact;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.FightSchedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains information about boxers' abilities, boxers' skills, 
 * boxers' adjustments made to these skills, boxers' health, amount of rounds and other data related to fight.
 */
public class FightSettings implements Serializable {

    private Map<RingSide, Boxer> boxerMap;
    private Map<RingSide, BoxerSkills> skillsMap;
    private FightSchedule fightSchedule;
    /**
     * One SelectedPermissions per side, filled in the constructor with a default permission for
     * each of five bundles.
     */
    private Map<RingSide,SelectedPermissions> selectedPermissions;
    private int roundsAmount;
    private AttackEffectivity leftBoxerAttackEffectivity;
    private AttackEffectivity rightBoxerAttackEffectivity;
    private FightOperatorMode mode;
	/**
	 * The same map instance returned by load.getBoxerPermissions(); it is not copied.
	 */
	Map<RingSide,BoxerPermissions> permissions;

    public FightSettings(FightSettingsLoad load, FightOperatorMode mode) {
    	boxerMap = new HashMap<RingSide, Boxer>();
    	skillsMap = new HashMap<RingSide, BoxerSkills>();
		this.mode = mode;
        fightSchedule = load.getFightSchedule();
        selectedPermissions = new HashMap<RingSide,SelectedPermissions>();
        selectedPermissions.put(RingSide.LEFT, new SelectedPermissions());
        selectedPermissions.put(RingSide.RIGHT, new SelectedPermissions());
        roundsAmount = getRoundsAmount(load);
		// Both sides start at the same fixed 85 whatever their skills.
		leftBoxerAttackEffectivity = new AttackEffectivity(85.f);
		rightBoxerAttackEffectivity = new AttackEffectivity(85.f);
        setBoxer(RingSide.LEFT, load.getBoxer(RingSide.LEFT), load.getBoxerSkills(RingSide.LEFT));
        setBoxer(RingSide.RIGHT, load.getBoxer(RingSide.RIGHT), load.getBoxerSkills(RingSide.RIGHT));
        permissions = load.getBoxerPermissions();
    }
    
    /**
     * Maps the association tier to rounds: COUNTRY gives 3, CONTINENTAL gives 4, and any other
     * value, including null, gives 6, because equals on the constant is false for null.
     */
    private int getRoundsAmount(FightSettingsLoad load) {
        AssociationTear tear = load.getFightSchedule().getAssociationTear();
        return AssociationTear.COUNTRY.equals(tear) ? 3 :
                AssociationTear.CONTINENTAL.equals(tear) ? 4 : 6;
    }
    
    FightOperatorMode getFightOperatorMode() {
    	return mode;
    }
    
    private void setBoxer(RingSide ringSide, Boxer boxer, BoxerSkills skills) {
        boxerMap.put(ringSide, boxer);
        skillsMap.put(ringSide, skills);
    }

    public int getRoundsAmount() {
        return roundsAmount;
    }
    
    Health getInitialHealth(RingSide ringSide) {
    	// Uses the permission-adjusted skills, so stamina 10 in a COUNTRY fight (3 rounds) gives
    	// 10 × 3 × 1.2 = 36; choosing another permission before the call can change the result.
    	return new Health(getBoxerSkills(ringSide).getStamina() * getRoundsAmount() * 1.2f);
    }
    
    AttackEffectivity getAttackEffectivity(RingSide ringSide) {
    	return RingSide.LEFT.equals(ringSide) ? leftBoxerAttackEffectivity : rightBoxerAttackEffectivity;
    }

    public FightTactics getFightTactics(RingSide ringSide) {
    	// fixed tactics value, the same for both sides
    	return new FightTactics(50);
    }

    public Boxer getBoxer(RingSide ringSide) {
        return boxerMap.get(ringSide);
    }
    
    public BoxerSkills getBoxerSkills(RingSide ringSide) {
        BoxerSkills original = skillsMap.get(ringSide);
        // One permission per bundle, in PermissionBundle.getAll() order; the stored base skills
        // are passed in again on every call.
        List<Permission> permissions = getSelectedPermissions(ringSide);
        return SkillsImpact.applyPermissions(original, permissions);
    }

    public FightSchedule getFightSchedule() {
        return fightSchedule;
    }
    
    public BoxerPermissions getPermissions(RingSide side) {
		return permissions.get(side);
	}

	public Permission getBoxersHighestPermission(RingSide side, PermissionBundle bundle) {
		return permissions.get(side).getHighestPermission(bundle);
	}

	/**
	 * Adds to the side's BoxerPermissions object, which the originating load also holds.
	 */
	public void add(RingSide side, Permission permission) {
		permissions.get(side).add(permission);
	}

	private List<Permission> getSelectedPermissions(RingSide side) {
		List<Permission> permissions = new ArrayList<Permission>();
		// A bundle with no default and no selection adds a null entry to the list.
		List<PermissionBundle> bundles = PermissionBundle.getAll();
		for (PermissionBundle bundle : bundles) {
			permissions.add(getSelected(side, bundle));
		}
		return permissions;
	}
	
	Permission getSelected(RingSide side, PermissionBundle bundle) {
		return selectedPermissions.get(side).get(bundle);
	}
	
	/**
	 * Overwrites the side's choice for that bundle; the next getBoxerSkills or getInitialHealth
	 * call uses it.
	 */
	public void selected(RingSide side, PermissionBundle bundle, Permission permission) {
		selectedPermissions.get(side).put(bundle, permission);
	}

	private class SelectedPermissions implements Serializable {

		private Map<PermissionBundle,Permission> map;
		
		SelectedPermissions() {
			map = new HashMap<PermissionBundle,Permission>();
			// Defaults are index 0 of each bundle's permissions array, so each of these bundles
			// must offer at least one permission or construction throws.
			put(PermissionBundle.GLOVES, PermissionBundle.GLOVES.getPermissions()[0]);
			put(PermissionBundle.SHORTS, PermissionBundle.SHORTS.getPermissions()[0]);
			put(PermissionBundle.SHOES, PermissionBundle.SHOES.getPermissions()[0]);
			put(PermissionBundle.SKILL_BOOST, PermissionBundle.SKILL_BOOST.getPermissions()[0]);
			put(PermissionBundle.HEALTH_EXTRA_RECOVERY, PermissionBundle.HEALTH_EXTRA_RECOVERY.getPermissions()[0]);
		}
		
		void put(PermissionBundle bundle, Permission permission) {
			map.put(bundle, permission);
		}
		
		Permission get(PermissionBundle bundle) {
			return map.get(bundle);
		}

	}

}
