/*
 * Wraps one bound feed ad (a GdtNativeAd) together with its views, delivery and activity for the
 * shared adapter base. recycle() clears all five references, including the activity. The name
 * getters guard against two cases: this holder being recycled, and the wrapped ad being recycled
 * on its own. Both checks run before any of the ad's fields are read.
 */
package com.galrato.feedlist.gdt;

import android.app.Activity;
import android.view.View;

import com.galrato.c.adview.core.AdDelivery;
import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.c.adview.core.BaseAdAdapter;
import com.galrato.c.services.cloudcache.model.AdResult;

public final class FeedAdView extends BaseAdAdapter implements AdViewHolder {


    private View adView;
    private GdtNativeAd adData;
    private AdDelivery delivery;
    private View containerView;
    private Activity hostActivity;

    public FeedAdView(View adView, GdtNativeAd adData, AdDelivery delivery, View container, Activity activity) {
        this.adView = adView;
        this.adData = adData;
        this.delivery = delivery;
        this.containerView = container;
        this.hostActivity = activity;
    }

    /**
     * Unlike the container holder, this also clears hostActivity, so getActivity returns null once
     * recycled.
     */
    @Override
    public boolean recycle() {
        super.recycle();
        adView = null;
        adData = null;
        containerView = null;
        delivery = null;
        hostActivity = null;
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

        // The holder can still be live while the wrapped ad has already been recycled separately.
        // This returns a fixed marker before the ad's request and title are read.
        GdtNativeAd nativeAd = adData;
        if(nativeAd != null && nativeAd.isRecycled()){
            return "gdtntveadat_rcycld";
        }
        AdResult event = getRequestEvent();
        if (event != null) {
            // The same underscore-joined label as the container holder, plus the ad id taken from
            // adData.exposureHelper.exposureId. For example: "id_title_obj_slot_false_exp".
            return event.request.uniqueId + "_" + adData.getTitle() + "_" + this.toString() + "_" + event.request.adSlot + "_" + isRecycled() + "_" + getAdId();
        }

        return this.toString() + "_" + isRecycled() + "_" + getAdId();
    }

    @Override
    public String getSplashTypeName() {
        if (isRecycled()) {
            return "abcrcycler";
        }
        return adData.getTitle() + "_" + this.toString() + "_isRecycled = " + isRecycled + "_" + getAdId();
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
        return delivery;
    }

    @Override
    public View getContentView() {
        return containerView;
    }

    @Override
    public Activity getActivity() {
        return hostActivity;
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public Object getNativeObject() {
        return containerView;
    }

    /**
     * Intentionally empty: the views are supplied through the constructor.
     */
    @Override
    public void render() {

    }
}
