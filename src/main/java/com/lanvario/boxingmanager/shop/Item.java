/*
 * Wraps one Permission for the shop; the XL image comes from the permission, and the skills impact
 * from a SkillsImpact lookup on it.
 */
package com.lanvario.boxingmanager.shop;

class Item {

    private Permission permission;

    Item(Permission permission) {
        this.permission = permission;
    }

    Permission getPermission() {
        return this.permission;
    }

    int getXlImgResId() {
        return this.permission.getXlImgResId();
    }

    SkillsImpact getSkillsImpact() {
        return SkillsImpact.getByPermission(this.permission);
    }

}
