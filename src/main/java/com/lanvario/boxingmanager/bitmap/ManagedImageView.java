/*
 * An ImageView that manages pooled drawables. Setting a ManagedBitmapDrawable registers the view
 * with BitmapGuard. Replacing or clearing the drawable recycles the previous managed one, which
 * returns its bitmap to the pool. Detaching from the window clears the drawable, which triggers
 * that same recycling.
 */
package com.lanvario.boxingmanager.bitmap;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ManagedImageView extends ImageView {

    public ManagedImageView(Context context) {
        super(context);
    }

    public ManagedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void recycleDrawable() {
        this.setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        recycleDrawable();
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The old drawable must be read before super replaces it; otherwise it could not be
        // recycled.
        Drawable previousDrawable = getDrawable();
        super.setImageDrawable(drawable);

        // Registration lets BitmapGuard.release clear this view when its context is released.
        if (drawable != null && drawable instanceof ManagedBitmapDrawable) {
            BitmapGuard.add(this, getContext());
        }

        // Recycling happens after the new drawable is set, so the view no longer shows the bitmap
        // that goes back to the pool.
        if (previousDrawable != null && previousDrawable instanceof ManagedBitmapDrawable) {
            ((ManagedBitmapDrawable) previousDrawable).recycle();
        }
    }

}
