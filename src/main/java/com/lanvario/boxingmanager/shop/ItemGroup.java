/*
 * Pairs a name resource id with an array of Items; getItems returns the stored array itself, not a
 * copy.
 */
package com.lanvario.boxingmanager.shop;

public class ItemGroup {

    private int nameResId;
    private Item[] items;

    public ItemGroup(int nameResId, Item[] items) {
        this.nameResId = nameResId;
        this.items = items;
    }

    public Item[] getItems() {
        return this.items;
    }

    public int getNameResId() {
        return this.nameResId;
    }

}
