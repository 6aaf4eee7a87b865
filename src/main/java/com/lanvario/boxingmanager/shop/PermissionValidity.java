/*
 * Lists the two lifetimes a Permission can have, each carrying the string resource id returned by
 * Permission.getValidityNoteResId.
 */
package com.lanvario.boxingmanager.shop;

import com.lanvario.boxingmanager.R;

public enum PermissionValidity {

    PERMANENT(R.string.shop_item_permanent_desc),
    ONE_TIME(R.string.shop_item_one_time_desc);

    private int noteResId;

    PermissionValidity(int noteResId) {
        this.noteResId = noteResId;
    }

    public int getNoteResId() {
        return this.noteResId;
    }

}
