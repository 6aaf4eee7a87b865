package com.lanvario.boxingmanager.bitmap;

/**
 * Image kinds served by BitmapPool. Width and height are in dp, which is the pixel size of the
 * mdpi images; every image of one type must have exactly this size, because the pool decodes it
 * into a bitmap of this size.
 */
public enum BitmapType {

    BOXER_HEAD(64, 64), BOXER_TORSO(96, 128), FLAG(32, 24), ITEM(48, 48), ITEM_XL(96, 96);

    private int width;
    private int height;

    BitmapType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
