package com.lanvario.boxingmanager.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A drawable around a bitmap shared through BitmapCache. Each view gets its own instance, while
 * the bitmap itself stays in the cache.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

    RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

}
