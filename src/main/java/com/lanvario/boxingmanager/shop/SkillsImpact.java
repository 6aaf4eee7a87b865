package com.lanvario.boxingmanager.shop;

import com.lanvario.boxingmanager.vos.BoxerSkills;

import java.util.Collection;

/**
 * Defines a set of skills impact of a ShopItem. Note that all impacts are
 * additive and not to use as multiplicative. A set of impacts therefore defines
 * additive % values to be added.
 */
public class SkillsImpact {

	private int attack = 0;
	private int defense = 0;
	private int strength = 0;
	private int stamina = 0;
	private int agility = 0;

	private static SkillsImpact GLOVES_0 = new SkillsImpact();

	private static SkillsImpact GLOVES_1 = new SkillsImpact();
	static {
		GLOVES_1.setAttack(3);
		GLOVES_1.setDefense(1);
		GLOVES_1.setStrength(3);
	}

	private static SkillsImpact GLOVES_2 = new SkillsImpact();
	static {
		GLOVES_2.setAttack(6);
		GLOVES_2.setDefense(2);
		GLOVES_2.setStrength(6);
	}

	private static SkillsImpact GLOVES_3 = new SkillsImpact();
	static {
		GLOVES_3.setAttack(10);
		GLOVES_3.setDefense(3);
		GLOVES_3.setStrength(10);
	}

	private static SkillsImpact SHORTS_0 = new SkillsImpact();

	private static SkillsImpact SHORTS_1 = new SkillsImpact();
	static {
		SHORTS_1.setAttack(1);
		SHORTS_1.setDefense(1);
		SHORTS_1.setAgility(3);
	}

	private static SkillsImpact SHORTS_2 = new SkillsImpact();
	static {
		SHORTS_2.setAttack(2);
		SHORTS_2.setDefense(2);
		SHORTS_2.setAgility(6);
	}

	private static SkillsImpact SHORTS_3 = new SkillsImpact();
	static {
		SHORTS_3.setAttack(3);
		SHORTS_3.setDefense(3);
		SHORTS_3.setAgility(10);
	}

	private static SkillsImpact SHOES_0 = new SkillsImpact();

	private static SkillsImpact SHOES_1 = new SkillsImpact();
	static {
		SHOES_1.setAgility(3);
		SHOES_1.setStamina(1);
	}

	private static SkillsImpact SHOES_2 = new SkillsImpact();
	static {
		SHOES_2.setAgility(6);
		SHOES_2.setStamina(2);
	}

	private static SkillsImpact SHOES_3 = new SkillsImpact();
	static {
		SHOES_3.setAgility(10);
		SHOES_3.setStamina(3);
	}

	private static SkillsImpact SKILL_BOOST_0 = new SkillsImpact();

	private static SkillsImpact SKILL_BOOST_1 = new SkillsImpact();
	static {
		SKILL_BOOST_1.setAttack(3);
		SKILL_BOOST_1.setDefense(3);
		SKILL_BOOST_1.setStrength(3);
		SKILL_BOOST_1.setAgility(3);
		SKILL_BOOST_1.setStamina(3);
	}

	private static SkillsImpact SKILL_BOOST_2 = new SkillsImpact();
	static {
		SKILL_BOOST_2.setAttack(6);
		SKILL_BOOST_2.setDefense(6);
		SKILL_BOOST_2.setStrength(6);
		SKILL_BOOST_2.setAgility(6);
		SKILL_BOOST_2.setStamina(6);
	}

	private static SkillsImpact SKILL_BOOST_3 = new SkillsImpact();
	static {
		SKILL_BOOST_3.setAttack(10);
		SKILL_BOOST_3.setDefense(10);
		SKILL_BOOST_3.setStrength(10);
		SKILL_BOOST_3.setAgility(10);
		SKILL_BOOST_3.setStamina(10);
	}

	private static SkillsImpact HEALTH_EXTRA_RECOVERY_0 = new SkillsImpact();

	private static SkillsImpact HEALTH_EXTRA_RECOVERY_1 = new SkillsImpact();

	private static SkillsImpact HEALTH_EXTRA_RECOVERY_2 = new SkillsImpact();

	private static SkillsImpact HEALTH_EXTRA_RECOVERY_3 = new SkillsImpact();

	private SkillsImpact() {
	}

	/**
	 * Finds the SkillsImpact by a given permission.
	 * 
	 * @param permission
	 *            the permission (SkillsBoost item) for which to find the
	 *            skills-impact
	 * @return the skills-impact configuration by the permission.
	 */
	public static SkillsImpact getByPermission(Permission permission) {
		SkillsImpact impact;

		if (Permission.GLOVES_0.equals(permission)) {
			impact = GLOVES_0;
		} else if (Permission.GLOVES_1.equals(permission)) {
			impact = GLOVES_1;
		} else if (Permission.GLOVES_2.equals(permission)) {
			impact = GLOVES_2;
		} else if (Permission.GLOVES_3.equals(permission)) {
			impact = GLOVES_3;
		} else if (Permission.SHORTS_0.equals(permission)) {
			impact = SHORTS_0;
		} else if (Permission.SHORTS_1.equals(permission)) {
			impact = SHORTS_1;
		} else if (Permission.SHORTS_2.equals(permission)) {
			impact = SHORTS_2;
		} else if (Permission.SHORTS_3.equals(permission)) {
			impact = SHORTS_3;
		} else if (Permission.SHOES_0.equals(permission)) {
			impact = SHOES_0;
		} else if (Permission.SHOES_1.equals(permission)) {
			impact = SHOES_1;
		} else if (Permission.SHOES_2.equals(permission)) {
			impact = SHOES_2;
		} else if (Permission.SHOES_3.equals(permission)) {
			impact = SHOES_3;
		} else if (Permission.SKILL_BOOST_0.equals(permission)) {
			impact = SKILL_BOOST_0;
		} else if (Permission.SKILL_BOOST_1.equals(permission)) {
			impact = SKILL_BOOST_1;
		} else if (Permission.SKILL_BOOST_2.equals(permission)) {
			impact = SKILL_BOOST_2;
		} else if (Permission.SKILL_BOOST_3.equals(permission)) {
			impact = SKILL_BOOST_3;
		} else if (Permission.HEALTH_EXTRA_RECOVERY_0.equals(permission)) {
			impact = HEALTH_EXTRA_RECOVERY_0;
		} else if (Permission.HEALTH_EXTRA_RECOVERY_1.equals(permission)) {
			impact = HEALTH_EXTRA_RECOVERY_1;
		} else if (Permission.HEALTH_EXTRA_RECOVERY_2.equals(permission)) {
			impact = HEALTH_EXTRA_RECOVERY_2;
		} else if (Permission.HEALTH_EXTRA_RECOVERY_3.equals(permission)) {
			impact = HEALTH_EXTRA_RECOVERY_3;
		} else {
			throw new RuntimeException("unknown permission=" + permission);
		}

		return impact;
	}

	/**
	 * Apply the given skills-impact of given permissions to the given
	 * BoxerSkill object by multiplying each skill with the associated impact.
	 * 
	 * @param original
	 *            the BoxerSkills object
	 * @param permissions
	 *            the permissions for which to apply the impact onto the given
	 *            original BoxerSkills-object
	 * @return the resulting BoxerSkills object.
	 */
	public static BoxerSkills applyPermissions(BoxerSkills original,
			Collection<Permission> permissions) {
		final SkillsImpact impact = getByPermissions(permissions);
		return apply(original, impact);
	}

	/**
	 * Collects the skills-impact for the given list of permissions.
	 * 
	 * @param permissions
	 *            the permissions from which to create the SkillImpact
	 *            collection.
	 * @return the accumulated skills-impacts of each permission.
	 */
	private static SkillsImpact getByPermissions(
			Collection<Permission> permissions) {
		SkillsImpact impact = getByPermission(Permission.GLOVES_0);
		for (Permission permission : permissions) {
			if (SkillImpactType.DIRECTLY.equals(permission
					.getSkillImpactType())) {
				// only if the permission has the characteristic than an item
				// impact can be added into the results.
				impact = impact.add(getByPermission(permission));
			}
		}
		return impact;
	}

	/**
	 * Apply the given impact by multiplying each skill of given original
	 * BoxerSkills with the associated impact-value. Each percentage value is
	 * added with a value of 100 to cover the base amount. For impact by 5%
	 * value per skill, the new skill-value will be the 105% of given original
	 * value.
	 * 
	 * @param original
	 *            the original BoxerSkills object.
	 * @param impact
	 *            the impact to apply
	 * @return the new BoxerSkills object with the changed skills.
	 */
	private static BoxerSkills apply(BoxerSkills original, SkillsImpact impact) {
		final BoxerSkills result = new BoxerSkills(original.getId());
		result.setAttack(original.getAttack() * (impact.getAttack() + 100)
				/ (float) 100);
		result.setDefense(original.getDefense() * (impact.getDefense() + 100)
				/ (float) 100);
		result.setStrength(original.getStrength() * (impact.getStrength() + 100)
				/ (float) 100);
		result.setAgility(original.getAgility() * (impact.getAgility() + 100)
				/ (float) 100);
		result.setStamina(original.getStamina() * (impact.getStamina() + 100)
				/ (float) 100);
		return result;
	}

	public int getAgility() {
		return agility;
	}

	private void setAgility(int agility) {
		this.agility = agility;
	}

	public int getAttack() {
		return attack;
	}

	private void setAttack(int attack) {
		this.attack = attack;
	}

	public int getDefense() {
		return defense;
	}

	private void setDefense(int defense) {
		this.defense = defense;
	}

	public int getStamina() {
		return stamina;
	}

	private void setStamina(int stamina) {
		this.stamina = stamina;
	}

	public int getStrength() {
		return strength;
	}

	private void setStrength(int strength) {
		this.strength = strength;
	}

	/**
	 * Adds each skill value of given SkillsImpact-object with the value of this
	 * object (sum) and returns it as a new SkillsImpact object. By doing so,
	 * the values of this object and the other one are not lost.
	 * 
	 * @param other
	 *            the other SkillsImpact-object to add
	 * @return the new sum-object.
	 */
	public SkillsImpact add(SkillsImpact other) {
		final SkillsImpact result = new SkillsImpact();
		result.setAttack(this.getAttack() + other.getAttack());
		result.setDefense(this.getDefense() + other.getDefense());
		result.setStrength(this.getStrength() + other.getStrength());
		result.setAgility(this.getAgility() + other.getAgility());
		result.setStamina(this.getStamina() + other.getStamina());
		return result;
	}

}
