package com.galrato.feedlist.gdt;

import android.app.Activity;
import android.view.View;

import com.galrato.c.adview.core.AdDelivery;
import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.c.adview.core.BaseAdAdapter;
import com.galrato.c.common.log.Logger;
import com.galrato.c.services.cloudcache.model.AdResult;

public final class ContainerAdView extends BaseAdAdapter implements AdViewHolder {


    private View adView4;
    private NativeContainerAdData adData;
    private AdDelivery callback;
    private View container4;
    private final Activity activity4;

    public ContainerAdView(View adView, NativeContainerAdData adData, AdDelivery delivery, View container, Activity activity) {
        this.adView4 = adView;
        this.adData = adData;
        this.callback = delivery;
        this.container4 = container;
        this.activity4 = activity;
    }

    @Override
    public boolean recycle() {
        Logger.d("abcrcycler", "rcycl etr");
        super.recycle();
        adView4 = null;
        adData = null;
        callback = null;
        container4 = null;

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
            return event.request.uniqueId + "_" + adData.getTitle() + "_" + this.toString() + "_" + event.request.adSlot + "_" + isRecycled();
        }
        return this.toString() + "_" + isRecycled();
    }

    @Override
    public String getSplashTypeName() {
        if (isRecycled()) {
            return "abcrcycler";
        }
        return adData.getTitle() + "_" + this.toString()+"_isRecycled = "+isRecycled;
    }

    @Override
    public AdResult getRequestEvent() {
        if(isRecycled()){
            return null;
        }
        return adData.adRequest;
    }

    @Override
    public AdDelivery getDelivery() {
        return callback;
    }

    @Override
    public View getContentView() {
        return container4;
    }

    @Override
    public View getView() {
        return adView4;
    }

    @Override
    public Activity getActivity() {
        return activity4;
    }

    @Override
    public Object getNativeObject() {
        return container4;
    }

    @Override
    public void render() {
    }

}
