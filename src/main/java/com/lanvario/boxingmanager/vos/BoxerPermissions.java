/*
 * Keeps the set of shop permissions held by one boxer, seeded with the base level of gloves,
 * shorts, shoes, skill boost and health extra recovery. getHighestPermission checks the set
 * against a bundle's permission array.
 */
package com.lanvario.boxingmanager.vos;

import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.PermissionBundle;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class BoxerPermissions implements Serializable {

    private BoxerId boxerId;

    /**
     * A HashSet, so adding a permission that is already held changes nothing.
     */
    private Set<Permission> permissions = new HashSet<Permission>();

    public BoxerPermissions(BoxerId boxerId){
        this.boxerId = boxerId;
        permissions.add(Permission.GLOVES_0);
        permissions.add(Permission.SHORTS_0);
        permissions.add(Permission.SHOES_0);
        permissions.add(Permission.SKILL_BOOST_0);
        permissions.add(Permission.HEALTH_EXTRA_RECOVERY_0);
    }

    public void add(Permission permission){
        permissions.add(permission);
    }

    public void add(Collection<Permission> in){
        permissions.addAll(in);
    }

    /**
     * Walks the bundle's array from its last entry down and returns the first one held, so the
     * array's order decides which permission counts as highest; throws when none is held.
     */
    public Permission getHighestPermission(PermissionBundle bundle){
        Permission[] perms = bundle.getPermissions();
        for(int i=perms.length-1; i >= 0; i--){
            Permission perm = perms[i];
            if(contains(perm)){
                return perm;
            }
        }
        throw new RuntimeException("failed to load highest permission");
    }

    public boolean contains(Permission permission){
        return permissions.contains(permission);
    }

    public BoxerId getBoxerId(){
        return boxerId;
    }

    public Set<Permission> getPermissions(){return permissions;}
}
