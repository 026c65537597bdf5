/*
 * Wraps one bound container ad (its container view, ad data, delivery, custom view and host
 * activity) so the shared adapter base can show and track it. recycle() drops every reference
 * except the final activity, and the id, name and request getters check isRecycled() first so they
 * never read the cleared ad data. After recycling they return a fixed marker string or null
 * instead.
 */
package com.galrato.feedlist.gdt;

import android.app.Activity;
import android.view.View;

import com.galrato.c.adview.core.AdDelivery;
import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.c.adview.core.BaseAdAdapter;
import com.galrato.c.common.log.Logger;
import com.galrato.c.services.cloudcache.model.AdResult;

public final class ContainerAdView extends BaseAdAdapter implements AdViewHolder {


    private View adView;
    private NativeContainerAdData adData;
    private AdDelivery delivery;
    private View containerView;
    private final Activity hostActivity;

    public ContainerAdView(View adView, NativeContainerAdData adData, AdDelivery delivery, View container, Activity activity) {
        this.adView = adView;
        this.adData = adData;
        this.delivery = delivery;
        this.containerView = container;
        this.hostActivity = activity;
    }

    /**
     * Calls the base recycle first, then nulls the view, data, delivery and container.
     * hostActivity is final, so it stays referenced. Afterwards getView, getDelivery,
     * getContentView and getNativeObject all return null.
     */
    @Override
    public boolean recycle() {
        Logger.d("abcrcycler", "rcycl etr");
        super.recycle();
        adView = null;
        adData = null;
        delivery = null;
        containerView = null;

        return true;
    }

    @Override
    public String getAdId() {
        if (isRecycled()) {
            return "abcrcycler";
        }
        return adData.exposureHelper.exposureId;
    }

    /**
     * A diagnostic label built by joining the request's uniqueId, the ad title, this object's
     * identity string, the ad slot and the recycled flag with underscores, for example
     * "id_title_obj_slot_false". Without a request event it falls back to the identity string plus
     * the flag.
     */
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
        return delivery;
    }

    @Override
    public View getContentView() {
        return containerView;
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public Activity getActivity() {
        return hostActivity;
    }

    /**
     * Returns the same custom view as getContentView, not the ad container.
     */
    @Override
    public Object getNativeObject() {
        return containerView;
    }

    /**
     * Nothing to draw here, because the views arrive ready through the constructor.
     */
    @Override
    public void render() {
    }

}
