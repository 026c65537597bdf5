/*
 * A GdtNativeAd variant whose bindView accepts only a root that is already a NativeAdContainer. It
 * assembles the clickable views and binds the event listeners through the inherited helper. It
 * then builds a ContainerAdView and hands it to a default delivery to show. It returns null for a
 * null root, an already recycled ad or a non-container root. Otherwise it returns the root,
 * including when the ad was recycled during listener binding and showing was skipped.
 */
package com.galrato.feedlist.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.galrato.c.ad.AdSdk;
import com.galrato.c.adview.core.AdDelivery;
import com.galrato.c.adview.core.AdStrategy;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeAdListener;
import com.galrato.config.AdConfig;
import com.quatetia.DebugLog;
import com.galrato.c.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public final class NativeContainerAdData extends GdtNativeAd implements STTNativeAdData {

    public NativeContainerAdData(NativeUnifiedADData adResponse, AdResult adRequest) {
        super(adResponse, adRequest);
    }

    @Override
    public View bindView(View rootContainer, ViewGroup.LayoutParams containerParams, FrameLayout.LayoutParams containerFrameParams, List<View> clickViewList, View customView, STTNativeAdListener adListener) {
        // The do/while(false) lets break skip straight to the exit log and still return
        // rootContainer. The early returns give null instead.
        do {
            if(rootContainer == null){
                return null;
            }
            if (isRecycled()) {
                Logger.d("SPGDESTNAD", "bindView enter, adResponse is null");
                return null;
            }

            List<View> clickableViews = new ArrayList<>();

            // The root is put first unless the caller already listed it. For example, [a, b]
            // becomes [root, a, b], while [root, a] stays [root, a]. With a null list, nothing is
            // made clickable, not even the root.
            if(clickViewList != null ) {
                if (clickViewList.indexOf(rootContainer) == -1) {
                    Logger.d("SPGDESTNAD", "bindView enter, add clickable view");
                    clickableViews.add(rootContainer);
                }
                Logger.d("SPGDESTNAD", "bindView enter, view = " + rootContainer + " , clickableViews size = " + clickViewList.size());
                clickableViews.addAll(clickViewList);
            }
            // Stored before the container type check, so it is kept even when a non-container root
            // makes bindView return null.
            this.customView = customView;
            final NativeAdContainer nativeAdContainer;
            if(rootContainer instanceof  NativeAdContainer){
                nativeAdContainer = (NativeAdContainer)rootContainer;
            }else{
                return null;
            }

            Logger.d("SPGDESTNAD", "bindView enter, NativeAdContainer return");
            Context context = nativeAdContainer.getContext();
            // Binding listeners can leave the ad recycled, so the check is repeated before a
            // holder is created.
            bindEventListeners(containerFrameParams, clickableViews, adListener, context, nativeAdContainer);
            if (isRecycled()) {
                Logger.d("SPGDESTNAD", "apply abort, reason recycled");
                break;
            }

            // A missing activity only triggers a debug toast when logging is enabled. The holder
            // is still created with a null activity.
            Activity activity = AdSdk.resolveActivity(adRequest.request, getActivity());
            if (activity == null && AdConfig.getInstance().ipLogEnabled) {

                DebugLog.showToast("activity context not found!!!");
            }

            final AdDelivery delivery = AdStrategy.getDefault().createDefaultDelivery(adRequest);
            // The container becomes the holder's view, and customView becomes its content and
            // native object.
            binder = new ContainerAdView(nativeAdContainer, NativeContainerAdData.this, delivery, customView, activity);
            delivery.tryShow(binder, true);
        } while (false);
        Logger.d("SPGDESTNAD", "bindView exit");
        return rootContainer;
    }


}
