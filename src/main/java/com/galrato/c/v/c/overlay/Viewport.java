package com.galrato.c.v.c.overlay;

import android.graphics.Rect;
import android.view.View;

/**
 * 视图在屏幕上的可见区域.
 */
public final class Viewport {

    private final View view;

    private Viewport(View view) {
        this.view = view;
    }

    public static Viewport wrap(View view) {
        return new Viewport(view);
    }

    public final Bounds getContentBounds() {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return Bounds.of(rect.left, rect.top, rect.right, rect.bottom);
    }
}
