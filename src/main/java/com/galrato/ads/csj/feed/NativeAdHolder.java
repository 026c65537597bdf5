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

    private View adView;
    private CsjFeedAd adData;
    private AdDelivery delivery;
    private View closeView;
    private Activity activity;

    public NativeAdHolder(View adView, CsjFeedAd adData, AdDelivery delivery, View closeView, Activity activity) {
        this.adView = adView;
        this.adData = adData;
        this.delivery = delivery;
        this.closeView = closeView;
        this.activity = activity;
    }

    @Override
    public boolean recycle() {
        super.recycle();
        adView = null;
        adData = null;
        delivery = null;
        closeView = null;
        activity = null;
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
    public AdResult getRequestEvent() {
        if (isRecycled()) {
            return null;
        }
        return adData.adRequest;
    }

    @Override
    public AdDelivery getDelivery() {
        return delivery;
    }

    @Override
    public View getContentView() {
        return closeView;
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Object getNativeObject() {
        return closeView;
    }
}
