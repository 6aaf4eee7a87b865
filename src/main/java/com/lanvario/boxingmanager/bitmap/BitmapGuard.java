/*
 * Keeps a static registry of managed image views, grouped per context. ManagedImageView adds
 * itself whenever it receives a managed drawable. Calling release with the same context recycles
 * each listed view's drawable and drops the group.
 */
package com.lanvario.boxingmanager.bitmap;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitmapGuard {

    private static Map<Integer, List<ImageView>> map = new HashMap<Integer, List<ImageView>>();


    public static void add(ImageView imageView, Context activity) {
        // Groups are keyed by the context's hashCode, so add and release must receive the same
        // context object.
        Integer id = activity.hashCode();
        List<ImageView> list = map.get(id);

        if (list == null) {
            list = new ArrayList<ImageView>();
            map.put(id, list);
        }

        // A view is appended every time it gets a managed drawable, so it may be listed more than
        // once; repeat recycleDrawable calls find no managed drawable left.
        list.add(imageView);
    }

    public static void release(Context activity) {
        Integer id = activity.hashCode();
        List<ImageView> list = map.remove(id);

        if (list != null) {
            for (ImageView view : list) {
                ((ManagedImageView)view).recycleDrawable();
            }
        }
    }

}
