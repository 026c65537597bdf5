package com.galrato.debugoverlay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.galrato.c.v.c.overlay.Bounds;
import com.galrato.c.common.log.Logger;
import com.galrato.c.services.cloudcache.model.AdResult;

import java.lang.ref.WeakReference;

public final class DebugOverlay {

    /**
     * Held weakly so this static field does not keep a removed overlay or its Context reachable.
     */
    public static WeakReference<View> overlayView;

    public static void addOverlay(ViewGroup group, Bounds adRect, AdResult adUnit) {
        // Only one view tagged "debug" is kept per group; an earlier overlay is removed before the
        // new one is added.
        View vw = group.findViewWithTag("debug");
        if (null != vw) {
            group.removeView(vw);
        }
        adRect = Bounds.of(adRect.left, adRect.top, adRect.right, adRect.bottom);
        Logger.d("GLYFTY", "apdug cra = " + adRect.toString() + " , vw = " + group.getWidth() + " , vh = " + group.getHeight());
        Context context = group.getContext();
        View v = new DebugView(context, group, adUnit, adRect, group.getWidth(), group.getHeight(), 0);
        overlayView = new WeakReference<>(v);
        // Sized to the group's current size; before the group is laid out both are 0.
        v.setLayoutParams(new ViewGroup.LayoutParams(group.getWidth(), group.getHeight()));
        v.setBackgroundColor(Color.TRANSPARENT);
        v.setTag("debug");
        group.addView(v);

    }
}
