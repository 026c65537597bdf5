package com.galrato.c.v.c.overlay;

import android.app.Activity;

import com.galrato.c.adview.core.AdDelivery;
import com.galrato.c.adview.core.AdStrategy;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.v.b.adcontrol.ActivityAdView;
import com.galrato.c.v.view.ProxyView;
import com.galrato.sdk.adview.core.AdViewHolder;

/**
 * 为展示在 Activity 窗口里的广告(插屏)建立会话并登记.
 */
public final class TapStyle {

    public static AdViewHolder createTapView(AdResult request, Activity activity, ResultDispatcher dispatcher, ProxyView proxyView) {
        AdDelivery delivery = AdStrategy.getDefault().createDefaultDelivery(request);
        ActivityAdView session = new ActivityAdView(activity, delivery, request);
        delivery.tryShow(session, false);
        return session;
    }
}
