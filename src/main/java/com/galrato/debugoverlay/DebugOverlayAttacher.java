package com.galrato.debugoverlay;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.galrato.c.ad.AdType;
import com.galrato.c.adview.core.AdContainerView;
import com.galrato.c.v.c.overlay.Bounds;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.util.DeviceInfo;
import com.galrato.c.services.cloudcache.model.AdResult;

import java.lang.ref.WeakReference;
import java.util.List;

public final class DebugOverlayAttacher {


    /**
     * adUnit and its request must be non-null, because the ad type is read below.
     */
    public static void attach(AdContainerView adView, Bounds currentRect, Bounds adRect, List<Bounds> routePath, AdResult adUnit) {
        Logger.d("GLYFTY2", "apdug vw = " + adView.getWidth() + " , vh = " + adView.getHeight());
        Context context = adView.getContext();
        RouteDebugView routeDebugView = new RouteDebugView(context, adView, adUnit, currentRect, routePath, adRect);
        // Sized from the ad dimensions, not from the view width and height logged above.
        routeDebugView.setLayoutParams(new ViewGroup.LayoutParams(adView.getAdWidth(), adView.getAdHeight()));
        routeDebugView.setBackgroundColor(DeviceInfo.withAlpha(Color.RED, 0.3f));
        // Only splash ads replace the shared overlay reference; other types leave the previous one
        // in place.
        if(adUnit.request.adType == AdType.SPLASH) {
            DebugOverlay.overlayView = new WeakReference<>(routeDebugView);
        }
        // Same tag that DebugOverlay.addOverlay looks up and removes.
        routeDebugView.setTag("debug");
        adView.addView(routeDebugView);
    }


}
