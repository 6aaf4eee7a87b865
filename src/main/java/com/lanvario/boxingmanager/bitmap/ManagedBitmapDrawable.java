/*
 * A BitmapDrawable that tells its pool when it is recycled. The recycled flag makes only the first
 * recycle call notify the listener. The notification is posted through a Handler rather than run
 * inline.
 */
package com.lanvario.boxingmanager.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

// TODO thread safety checkup
class ManagedBitmapDrawable extends BitmapDrawable {

    private boolean recycled = false;
    private LifecycleListener listener;


    ManagedBitmapDrawable(Resources res, Bitmap bitmap, LifecycleListener listener) {
        super(res, bitmap);
        this.listener = listener;
    }

    void recycle() {
        // Guards against pushing the same bitmap onto the pool twice when several paths recycle
        // one drawable.
        if (!recycled) {
            recycled = true;
            // new Handler() binds to the calling thread's looper, so recycle must run on a looper
            // thread; the listener then runs after the current message finishes.
            new Handler().post(new Runnable() { // TODO use thread pool for posting jobs
                @Override
                public void run() {
                    ManagedBitmapDrawable.this.listener.onRecycle();
                }
            });
        }
    }


    public interface LifecycleListener {

        void onRecycle();

    }

}
