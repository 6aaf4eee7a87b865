/*
 * Reuses fixed-size ARGB_8888 bitmaps for one BitmapType. getDrawable pops a free bitmap, or
 * creates one if the stack is empty, and wraps it in a ManagedBitmapDrawable. When that drawable
 * is recycled, its listener pushes the bitmap back onto the stack. On Honeycomb and later, the
 * resource is decoded into that same bitmap through inBitmap.
 */
package com.lanvario.boxingmanager.bitmap;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import java.util.Stack;

public class BitmapPool {

    /**
     * Every pooled bitmap uses this config, so each one has the same byte size for a given type
     * and density.
     */
    private final Bitmap.Config config = Bitmap.Config.ARGB_8888;
    private final Stack<Bitmap> bitmaps = new Stack<Bitmap>();
    private BitmapType bitmapType;


    BitmapPool(BitmapType bitmapType) {
        this.bitmapType = bitmapType;
    }

    public BitmapDrawable getDrawable(int imgResId, Resources res) { // TODO thread safe
        Bitmap bitmap;
        // An empty stack means every bitmap made so far is still held by a live drawable.
        if (bitmaps.isEmpty()) {
            bitmap = createBitmap(res);
        } else {
            bitmap = bitmaps.pop();
        }

        final Bitmap pooled = bitmap;
        // The listener captures the exact bitmap handed out, so recycling returns that instance to
        // this pool.
        BitmapDrawable drawable = new ManagedBitmapDrawable(res, bitmap, new ManagedBitmapDrawable.LifecycleListener() {
            @Override
            public void onRecycle() {
                bitmaps.push(pooled);
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inBitmap and inMutable make the decoder write the image into the pooled bitmap that the
        // drawable already wraps.
        if (hasHoneycomb()) {
            // TODO Try and use a previously allocated bitmap of any size.
            addInBitmapOptions(options, pooled);
        }

        BitmapFactory.decodeResource(res, imgResId, options);
        return drawable;
    }

    private Bitmap createBitmap(Resources res) {
        float density = res.getDisplayMetrics().density;

        // Dimensions are scaled by screen density and truncated; for example, width 100 at density
        // 1.5 gives 150 px.
        int myWidth = (int) (bitmapType.getWidth() * density);
        int myHeight = (int) (bitmapType.getHeight() * density);
        return Bitmap.createBitmap(myWidth, myHeight, config); // TODO i need to prevent bitmap pooling too when configuration changes
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void addInBitmapOptions(BitmapFactory.Options options, Bitmap reusableBitmap) {
        options.inMutable = true;
        options.inBitmap = reusableBitmap;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

}
