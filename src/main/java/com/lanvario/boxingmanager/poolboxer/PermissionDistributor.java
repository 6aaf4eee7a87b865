/*
 * Grants boxers random equipment permissions for gloves, shorts and shoes, each at level 1 to 3 or
 * none, with better odds at higher association tiers. Both public methods end in the id-list
 * variant, which draws one permission set per boxer and passes the whole map to
 * PermissionDistributorCommand in a single call. Any exception from that command is logged and
 * swallowed, so a caller inside a database transaction keeps going and its other writes are not
 * undone by the failure.
 */
package com.lanvario.boxingmanager.poolboxer;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerRanking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionDistributor {

    /**
     * Groups rankings by tier, keeping list order within each group, then distributes once for
     * each tier present; tiers with no rankings get no call.
     */
    public static void distributeBoxerItems(List<BoxerRanking> rankings, SQLiteDatabase db) {
        Map<AssociationTear, List<BoxerId>> tearToBoxerIds = new HashMap<>();
        for (BoxerRanking ranking : rankings) {
            AssociationTear tear = ranking.getAssociationTear();
            BoxerId boxerId = ranking.getBoxerId();
            List<BoxerId> boxerIds = tearToBoxerIds.get(tear);
            if (boxerIds == null) {
                boxerIds = new ArrayList<>();
                tearToBoxerIds.put(tear, boxerIds);
            }
            boxerIds.add(boxerId);
        }
        Set<AssociationTear> tears = tearToBoxerIds.keySet();
        for (AssociationTear tear : tears) {
            List<BoxerId> boxerIds = tearToBoxerIds.get(tear);
            distributeBoxerItems(boxerIds, tear, db);
        }
    }

    /**
     * Each id gets its own random draw. A duplicate id overwrites its earlier map entry, so only
     * its last draw is passed on. An empty id list still reaches the command, with an empty map.
     */
    public static void distributeBoxerItems(List<BoxerId> boxerIds, AssociationTear tear, SQLiteDatabase db) {
        Map<BoxerId, List<Permission>> map = new HashMap<>();
        for (BoxerId boxerId : boxerIds) {
            List<Permission> permissions = definePermissions(tear);
            map.put(boxerId, permissions);
        }
        try {
            new PermissionDistributorCommand().execute(map, db);
        } catch (Exception e) {
            Log.e(PermissionDistributor.class.getName(), "failed to create boxer permissions!", e);
        }
    }

    /**
     * Draws gloves, shorts and shoes independently, each with a fresh Math.random() value in
     * [0,1), and adds at most one level per item. A tier other than the three checked here gets an
     * empty list.
     */
    private static List<Permission> definePermissions(AssociationTear tear) {
        List<Permission> permissions = new ArrayList<>();
        // COUNTRY odds per item: level 3 above 0.9 (10%), level 2 in (0.8, 0.9] (10%), level 1 in
        // (0.4, 0.8] (40%), nothing otherwise (40%).
        if (AssociationTear.COUNTRY.equals(tear)) {
            double mark = Math.random();
            if (mark > 0.9) {
                permissions.add(Permission.GLOVES_3);
            } else if (mark > 0.8) {
                permissions.add(Permission.GLOVES_2);
            } else if (mark > 0.4) {
                permissions.add(Permission.GLOVES_1);
            }
            mark = Math.random();
            if (mark > 0.9) {
                permissions.add(Permission.SHORTS_3);
            } else if (mark > 0.8) {
                permissions.add(Permission.SHORTS_2);
            } else if (mark > 0.4) {
                permissions.add(Permission.SHORTS_1);
            }
            mark = Math.random();
            if (mark > 0.9) {
                permissions.add(Permission.SHOES_3);
            } else if (mark > 0.8) {
                permissions.add(Permission.SHOES_2);
            } else if (mark > 0.4) {
                permissions.add(Permission.SHOES_1);
            }
        } else if (AssociationTear.CONTINENTAL.equals(tear)) {
            // CONTINENTAL odds per item: level 3 30%, level 2 20%, level 1 30%, nothing 20%. For
            // example, a mark of 0.6 gives level 2.
            double mark = Math.random();
            if (mark > 0.7) {
                permissions.add(Permission.GLOVES_3);
            } else if (mark > 0.5) {
                permissions.add(Permission.GLOVES_2);
            } else if (mark > 0.2) {
                permissions.add(Permission.GLOVES_1);
            }
            mark = Math.random();
            if (mark > 0.7) {
                permissions.add(Permission.SHORTS_3);
            } else if (mark > 0.5) {
                permissions.add(Permission.SHORTS_2);
            } else if (mark > 0.2) {
                permissions.add(Permission.SHORTS_1);
            }
            mark = Math.random();
            if (mark > 0.7) {
                permissions.add(Permission.SHOES_3);
            } else if (mark > 0.5) {
                permissions.add(Permission.SHOES_2);
            } else if (mark > 0.2) {
                permissions.add(Permission.SHOES_1);
            }
        } else if (AssociationTear.WORLD.equals(tear)) {
            // WORLD odds per item: level 3 60%, level 2 15%, level 1 20%, nothing 5%.
            double mark = Math.random();
            if (mark > 0.4) {
                permissions.add(Permission.GLOVES_3);
            } else if (mark > 0.25) {
                permissions.add(Permission.GLOVES_2);
            } else if (mark > 0.05) {
                permissions.add(Permission.GLOVES_1);
            }
            mark = Math.random();
            if (mark > 0.4) {
                permissions.add(Permission.SHORTS_3);
            } else if (mark > 0.25) {
                permissions.add(Permission.SHORTS_2);
            } else if (mark > 0.05) {
                permissions.add(Permission.SHORTS_1);
            }
            mark = Math.random();
            if (mark > 0.4) {
                permissions.add(Permission.SHOES_3);
            } else if (mark > 0.25) {
                permissions.add(Permission.SHOES_2);
            } else if (mark > 0.05) {
                permissions.add(Permission.SHOES_1);
            }
        }
        return permissions;
    }

}
