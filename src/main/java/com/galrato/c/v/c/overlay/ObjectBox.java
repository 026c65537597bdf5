package com.galrato.c.v.c.overlay;

import android.app.Activity;

/**
 * 装着 Activity 的窗口, 没有 Activity 时 value 为 null.
 */
public final class ObjectBox {

    public Object value;

    public static ObjectBox of(Activity activity) {
        ObjectBox box = new ObjectBox();
        box.value = activity == null ? null : activity.getWindow();
        return box;
    }
}
