/*
 * Groups the five tiered permission families by kind. getPermissions builds a fresh four-element
 * array for each call, ordered from tier 0 to tier 3, so an index equals the tier number. getAll
 * lazily builds one shared list of the bundles in declaration order and returns that same list on
 * every later call.
 */
package com.lanvario.boxingmanager.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public enum PermissionBundle implements Serializable {
    GLOVES,
    SHORTS,
    SHOES,
    SKILL_BOOST,
    HEALTH_EXTRA_RECOVERY;

    /**
     * Stays null until the first getAll call creates and fills it.
     */
    private static List<PermissionBundle> ALL;

    /**
     * Returns a new array on every call, so a caller may change it freely; for example,
     * SHOES.getPermissions()[2] is SHOES_2.
     */
    public Permission[] getPermissions() {
        if (GLOVES.equals(this))
            return new Permission[] {
                    Permission.GLOVES_0, Permission.GLOVES_1, Permission.GLOVES_2, Permission.GLOVES_3
            };
        if (SHORTS.equals(this))
            return new Permission[] {
                    Permission.SHORTS_0, Permission.SHORTS_1, Permission.SHORTS_2, Permission.SHORTS_3
            };
        if (SHOES.equals(this))
            return new Permission[] {
                    Permission.SHOES_0, Permission.SHOES_1, Permission.SHOES_2, Permission.SHOES_3
            };
        if (SKILL_BOOST.equals(this))
            return new Permission[] {
                    Permission.SKILL_BOOST_0, Permission.SKILL_BOOST_1, Permission.SKILL_BOOST_2, Permission.SKILL_BOOST_3
            };
        if (HEALTH_EXTRA_RECOVERY.equals(this))
            return new Permission[] {
                    Permission.HEALTH_EXTRA_RECOVERY_0, Permission.HEALTH_EXTRA_RECOVERY_1, Permission.HEALTH_EXTRA_RECOVERY_2, Permission.HEALTH_EXTRA_RECOVERY_3
            };
        // Each of the five constants matches a branch above, so only a constant without its own
        // branch would reach this throw.
        throw new RuntimeException("invalid bundle=" + this);
    }

    /**
     * Uses a null check rather than isEmpty, so the list is built once and then reused as the same
     * object.
     */
    public static List<PermissionBundle> getAll() {
        if (ALL == null) {
            ALL = new ArrayList<>();
            ALL.add(GLOVES);
            ALL.add(SHORTS);
            ALL.add(SHOES);
            ALL.add(SKILL_BOOST);
            ALL.add(HEALTH_EXTRA_RECOVERY);
        }
        return ALL;
    }

}
