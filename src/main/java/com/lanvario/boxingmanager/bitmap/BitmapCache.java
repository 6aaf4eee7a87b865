package com.lanvario.boxingmanager.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of decoded drawable resources, keyed by resource id. Each resource is
 * decoded once; every call returns its own drawable around the cached bitmap, because one id is
 * shown in many views at once.
 */
public class BitmapCache {

    private static BitmapCache me;

    private final Map<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        if (me == null) {
            me = new BitmapCache();
        }
        return me;
    }

    public RecyclingBitmapDrawable getBitmap(int drawableResId, Resources res) {
        Bitmap bitmap = bitmaps.get(drawableResId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(res, drawableResId);
            bitmaps.put(drawableResId, bitmap);
        }
        return new RecyclingBitmapDrawable(res, bitmap);
    }

}
