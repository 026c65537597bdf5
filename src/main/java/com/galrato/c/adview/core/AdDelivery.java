package com.galrato.c.adview.core;

import android.view.View;

import com.galrato.c.common.lifecycle.Recyclable;
import com.galrato.c.v.c.overlay.AdViewCache;
import com.galrato.config.AdConfig;
import com.galrato.sdk.adview.core.AdViewHolder;

/**
 * 把一次展示的会话交给 AdViewCache 记录.
 */
public class AdDelivery extends Recyclable {

    public static final AdDelivery NONE = new AdDelivery();

    private AdViewHolder session;

    public void tryShow(AdViewHolder session, boolean bound) {
        if (isRecycled() || session == null) {
            return;
        }
        this.session = session;
        AdViewCache.add(session);
        if (AdConfig.getInstance().ipLogEnabled && session.getView() instanceof TouchSlopHandler) {
            ((TouchSlopHandler) session.getView()).debugSession = session;
        }
    }

    public final View getAdView() {
        return session == null ? null : session.getView();
    }

    @Override
    public boolean recycle() {
        super.recycle();
        if (session != null) {
            AdViewCache.recycleAd(session);
            session = null;
        }
        return true;
    }
}
