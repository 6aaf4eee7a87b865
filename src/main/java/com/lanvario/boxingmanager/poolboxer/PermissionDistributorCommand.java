/*
 * Stores equipment permissions so that each boxer holds its best level per category. execute loads
 * the existing permissions of every boxer in the map with one query. For each boxer it then merges
 * stored and new permissions, picks the highest per bundle, and creates rows only for those not
 * already stored. Nothing is deleted, so lower stored levels stay in place next to an upgrade.
 */
package com.lanvario.boxingmanager.poolboxer;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanvario.boxingmanager.db.BoxerPermissionDao;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.PermissionBundle;
import com.lanvario.boxingmanager.util.LogLevel;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PermissionDistributorCommand {

    void execute(Map<BoxerId, List<Permission>> map, SQLiteDatabase db) throws NoRunningGameException {
        BoxerPermissionDao dao = new BoxerPermissionDao(db);
        // One lookup covers all keys, so the per-boxer loop does no further reads.
        Map<BoxerId, BoxerPermissions> dbData = dao.findByBoxerIds(map.keySet());
        Set<Map.Entry<BoxerId, List<Permission>>> set = map.entrySet();
        Iterator<Map.Entry<BoxerId, List<Permission>>> it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<BoxerId, List<Permission>> record = it.next();
            BoxerId boxerId = record.getKey();
            List<Permission> newPerms = record.getValue();
            BoxerPermissions dbPerms = dbData.get(boxerId);
            execute(boxerId, newPerms, dbPerms, dao);
        }
    }

    /**
     * Writes one row per selected permission; debug logging depends on LogLevel.DEBUG.
     */
    private void execute(BoxerId boxerId, List<Permission> newPerms, BoxerPermissions dbPerms, BoxerPermissionDao dao) {
        List<Permission> toPersist = extractPermissionsToPersist(newPerms, dbPerms);
        for (Permission record : toPersist) {
            dao.create(boxerId, record);
            if (LogLevel.DEBUG) {
                Log.d(getClass().getName(), "created permission=" + record.getId() + " for boxer=" + boxerId.longValue());
            }
        }
    }

    /**
     * Just keep the highest permission of each category (e.g. GLOVES_3, SHORTS_2, SHOES_1)
     */
    private List<Permission> extractPermissionsToPersist(List<Permission> newPerms, BoxerPermissions dbPerms) {
        // Example: stored GLOVES_2, drawn GLOVES_1 and SHORTS_3. The merged highest gloves is
        // GLOVES_2, which is already stored and so skipped, while SHORTS_3 is returned for
        // creation.
        List<Permission> result = new ArrayList<>();
        BoxerPermissions merged = new BoxerPermissions(null);
        merged.add(dbPerms.getPermissions());
        merged.add(newPerms);
        Permission permission = merged.getHighestPermission(PermissionBundle.GLOVES);
        // Skipping permissions already held keeps repeated draws from writing duplicate rows; only
        // a gain causes a write.
        if (!dbPerms.contains(permission)) {
            result.add(permission);
        }
        permission = merged.getHighestPermission(PermissionBundle.SHORTS);
        if (!dbPerms.contains(permission)) {
            result.add(permission);
        }
        permission = merged.getHighestPermission(PermissionBundle.SHOES);
        if (!dbPerms.contains(permission)) {
            result.add(permission);
        }
        return result;
    }

}
