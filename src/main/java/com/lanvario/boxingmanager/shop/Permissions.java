/*
 * check ignores its argument and returns false for every permission.
 */
package com.lanvario.boxingmanager.shop;

public class Permissions {

    public static boolean check(Permission permission) {
        return false;
    }

}
