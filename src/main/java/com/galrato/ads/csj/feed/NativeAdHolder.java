package com.galrato.ads.csj.feed;

import android.app.Activity;
import android.view.View;

import com.galrato.c.adview.core.AdDelivery;
import com.galrato.c.adview.core.BaseAdAdapter;
import com.galrato.c.services.cloudcache.model.AdResult;

/**
 * 穿山甲自渲染信息流广告的展示会话.
 */
public final class NativeAdHolder extends BaseAdAdapter {

    private CsjFeedAd adData;

    public NativeAdHolder(View adView, CsjFeedAd adData, AdDelivery delivery, View closeView, Activity activity) {
        super(adData.adRequest, activity, closeView, adView, delivery);
        this.adData = adData;
    }

    @Override
    public boolean recycle() {
        super.recycle();
        adData = null;
        return true;
    }

    @Override
    public String getAdId() {
        if (isRecycled()) {
            return "abcrcycler";
        }
        return adData.exposureHelper.exposureId;
    }

    @Override
    public String getTypeName() {
        if (isRecycled()) {
            return "abcrcycler";
        }
        AdResult event = getRequestEvent();
        if (event != null) {
            return event.request.uniqueId + "_" + adData.getTitle() + "_" + toString() + "_" + event.request.adSlot + "_" + isRecycled() + "_" + getAdId();
        }
        return toString() + "_" + isRecycled() + "_" + getAdId();
    }

    @Override
    public String getSplashTypeName() {
        if (isRecycled()) {
            return "abcrcycler";
        }
        return adData.getTitle() + "_" + toString() + "_isRecycled = " + isRecycled + "_" + getAdId();
    }

    @Override
    public Object getNativeObject() {
        return getContentView();
    }
}
