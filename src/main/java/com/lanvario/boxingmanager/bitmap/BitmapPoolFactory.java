/*
 * Lazily creates one BitmapPool per BitmapType and caches it in a static map, so later calls with
 * the same type get the cached pool and its free bitmaps.
 */
package com.lanvario.boxingmanager.bitmap;

import java.util.HashMap;
import java.util.Map;

public class BitmapPoolFactory {

    private static Map<BitmapType, BitmapPool> map = new HashMap<BitmapType, BitmapPool>();


    public static BitmapPool getPool(BitmapType type) {
        BitmapPool pool = map.get(type);
        if (pool == null) {
            synchronized (map) {
                pool = new BitmapPool(type);
                map.put(type, pool);
            }
        }

        return pool;
    }

}
