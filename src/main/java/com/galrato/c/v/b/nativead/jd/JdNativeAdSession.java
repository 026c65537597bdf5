/*
 * Holds the references for one displayed binding of a JdNativeAdView: the container view, the ad
 * data object, its AdDelivery, the close view and the host activity. JdNativeAdView.applyBinding
 * creates a new instance on each binding and passes it to AdDelivery.tryShow. recycle() clears
 * every reference. After that, the id and name accessors return a fixed marker and getRequestEvent
 * returns null. The native object and the content view are both the close view. render() does
 * nothing.
 */
package com.galrato.c.v.b.nativead.jd;

import android.app.Activity;
import android.view.View;

import com.galrato.c.adview.core.AdDelivery;
import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.c.adview.core.BaseAdAdapter;
import com.galrato.c.services.cloudcache.model.AdResult;

public final class JdNativeAdSession extends BaseAdAdapter implements AdViewHolder {
    /**
     * Returns the close view passed by the binding, not the JadNativeAd, so it is null when the
     * caller bound without a close view.
     */
    @Override
    public Object getNativeObject() {
        return closeViewRef;
    }

    private View closeViewRef;
    private AdDelivery delivery;

    private View view;
    private JdNativeAdView nativeAdView;

    private Activity hostActivity;

    public JdNativeAdSession(View view, JdNativeAdView adView, AdDelivery delivery, View closeViewRef, Activity hostActivity) {
        this.view = view;
        this.nativeAdView = adView;
        this.delivery = delivery;
        this.closeViewRef = closeViewRef;
        this.hostActivity = hostActivity;
    }

    @Override
    public boolean recycle() {
        super.recycle();

        view = null;
        nativeAdView = null;
        closeViewRef = null;
        delivery = null;
        hostActivity = null;
        return true;
    }

    /**
     * After recycle this returns a fixed marker instead of dereferencing the cleared nativeAdView.
     * Otherwise it returns the tracker's exposure id held by the view.
     */
    @Override
    public String getAdId() {
        if (isRecycled()) {
            return "abcrcycler";
        }

        return nativeAdView.getPlacementId();
    }

    /**
     * Builds an identity string. It is a fixed marker after this session is recycled, and another
     * marker when the wrapped view is recycled. Otherwise it joins the request's unique id, title,
     * this object, slot, recycle flag and ad id when a request is available.
     */
    @Override
    public String getTypeName() {

        if (isRecycled()) {
            return "abcrcycler";
        }

        final JdNativeAdView nativeView = nativeAdView;

        if (null != nativeView && nativeView.isRecycled()) {
            return "gdtNativeAdData_recycled";
        }

        final AdResult adRequest = getRequestEvent();

        if (null != adRequest) {
            return adRequest.request.uniqueId + "_" + nativeAdView.getTitle() + "_" + toString() + "_" + adRequest.request.adSlot + "_" + isRecycled() + "_" + getAdId();
        }

        return toString() + "_" + isRecycled() + "_" + getAdId();
    }

    @Override
    public String getSplashTypeName() {
        if (isRecycled()) {
            return "abcrcycler";
        }

        return nativeAdView.getTitle() + "_" + toString() + "_isRecycled = " + isRecycled + "_" + getAdId();
    }


    /**
     * The request is read from the wrapped view's adInfo, which that view sets to null in its own
     * recycle().
     */
    @Override
    public AdResult getRequestEvent() {
        if (isRecycled()) {
            return null;
        }
        return nativeAdView.adInfo;
    }

    @Override
    public AdDelivery getDelivery() {
        return delivery;
    }

    @Override
    public View getContentView() {
        return closeViewRef;
    }

    @Override
    public Activity getActivity() {
        return hostActivity;
    }

    @Override
    public View getView() {
        return view;
    }


    /**
     * No-op; display is driven by AdDelivery.tryShow in JdNativeAdView.applyBinding.
     */
    @Override
    public void render() {

    }
}
