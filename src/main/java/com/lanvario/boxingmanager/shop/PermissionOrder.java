/*
 * Describes one purchase request for a Permission. The one-argument createOrder accepts a
 * permission of any validity and leaves the boxer unset. The two-argument createOrder accepts only
 * PERMANENT permissions, throwing a RuntimeException that names the id otherwise, and records the
 * boxer. The constructor and setter are private, so these factories are the only way to build an
 * order.
 */
package com.lanvario.boxingmanager.shop;

import com.lanvario.boxingmanager.vos.BoxerId;

public class PermissionOrder {

    private Permission permission;
    private BoxerId boxerId;

    private PermissionOrder(Permission permission) {
        this.permission = permission;
    }

    public static PermissionOrder createOrder(Permission permission) {
        return new PermissionOrder(permission);
    }

    private static PermissionOrder createOrderOld(Permission permission) {
        if (!PermissionValidity.ONE_TIME.equals(permission.getValidity()))
            throw new RuntimeException("invalid permission=" + permission.getId());
        return new PermissionOrder(permission);
    }

    public static PermissionOrder createOrder(Permission permission, BoxerId boxerId) {
        if (!PermissionValidity.PERMANENT.equals(permission.getValidity()))
            throw new RuntimeException("invalid permission=" + permission.getId());
        PermissionOrder order = new PermissionOrder(permission);
        order.setBoxerId(boxerId);
        return order;
    }

    Permission getPermission() {
        return this.permission;
    }

    private void setBoxerId(BoxerId boxerId) {
        this.boxerId = boxerId;
    }

    /**
     * True only when a boxer was recorded, so passing a null boxerId to the two-argument factory
     * still reports false.
     */
    boolean isBoxerDepended() {
        return this.boxerId != null;
    }

    BoxerId getBoxerId() {
        return this.boxerId;
    }

}
