package com.galrato.debugoverlay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.galrato.c.v.c.overlay.Bounds;
import com.galrato.c.common.log.Logger;
import com.galrato.c.services.cloudcache.model.AdResult;

public final class DebugOverlay {

    public static View overlayView;

    public static void addOverlay(ViewGroup group, Bounds cra, AdResult adUnit) {
        View vw = group.findViewWithTag("debug");
        if (null != vw) {
            group.removeView(vw);
        }
        cra = Bounds.of(cra.left, cra.top, cra.right, cra.bottom);
        Logger.d("GLYFTY", "apdug cra = " + cra.toString() + " , vw = " + group.getWidth() + " , vh = " + group.getHeight());
        Context context = group.getContext();
        overlayView = new DebugView(context, group, adUnit, cra, group.getWidth(), group.getHeight(), 0);
        overlayView.setLayoutParams(new ViewGroup.LayoutParams(group.getWidth(), group.getHeight()));
        overlayView.setBackgroundColor(Color.TRANSPARENT);
        View v = overlayView;
        v.setTag("debug");
        group.addView(overlayView);

    }
}
