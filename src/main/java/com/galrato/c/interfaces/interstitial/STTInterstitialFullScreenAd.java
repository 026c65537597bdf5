/*
 * Splits full-screen interstitial ads into a cache step and a show step. The constructor builds
 * the request once with screenType 1. load marks that request load-only and asks AdLoader to cache
 * it, with this object as the listener. When onAdLoaded arrives, the controller is stored for show
 * to use. Every callback is logged and then passed on to the caller's listener when one is set.
 * The required order is: construct, load, wait for onAdLoaded, then show.
 */
package com.galrato.c.interfaces.interstitial;

import android.app.Activity;

import com.galrato.c.a.util.ListenerWrapper;
import com.galrato.c.common.log.Logger;
import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdType;
import com.galrato.services.ServiceLocator;
import com.galrato.c.services.loader.AdLoader;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.common.STTBasicAd;

/**
 * Acts as its own listener so it can capture the controller in onAdLoaded before passing events
 * on.
 */
public class STTInterstitialFullScreenAd extends STTBasicAd implements STTExpressInterstitialAdListener {

    final static String TAG = "InterstitialFullScreen";

    // region private
    private AdRequest adreq;
    /**
     * Set by onAdLoaded and null until then, so show does nothing before a load succeeds.
     */
    private STTAdController sttAdController;
    /**
     * May be null; each callback checks it before forwarding.
     */
    private STTExpressInterstitialAdListener interstitialAdListener;
    // endregion

    public STTInterstitialFullScreenAd(Activity activity, String codeId,
                                       STTExpressInterstitialAdListener listener, boolean preload, STTVideoConfig videoConfig) {
        this.interstitialAdListener = listener;
        final AdRequest.Builder adrb = new AdRequest.Builder(activity).setPlacementId(codeId);
        adrb.supportVideo = preload;
        adrb.videoConfig = videoConfig;
        // screenType 1 is set on the builder here, and load sets it again on the built request.
        adrb.screenType = 1;
        adreq = adrb.build();
    }

    public void load() {
        Logger.log(TAG, "load");
        final AdRequest adreq = this.adreq;
        // The checks are given this object as the listener rather than the caller's, as the loader
        // call below is.
        if (AdRequest.checkInit(this) && adreq.checkActivity(this)) {
            adreq.screenType = 1;
            adreq.adType = AdType.INTERSTITIAL;
            // With loadOnly and cacheExpressInterstitial, the ad is only cached here; display
            // happens in show.
            adreq.loadOnly = true;
            adreq.loadStartTime = System.currentTimeMillis();
            adreq.listener = this;
            AdLoader adLoader = ServiceLocator.getServiceUnchecked(AdLoader.class);
            // Passing this instead of the caller's listener is what lets onAdLoaded capture the
            // controller.
            adLoader.cacheExpressInterstitial(adreq, ListenerWrapper.requireNonNull(this));
        }

    }

    public void show() {
        // Logs whether a controller exists and the recycled state, which explains a show call that
        // has no effect.
        Logger.log(TAG, "show arg(%s,%s)", sttAdController != null, isRecycled());
        // Before onAdLoaded, show returns without doing anything; the recycled state is not
        // checked here.
        if (sttAdController != null) {
            sttAdController.show();
        }
    }

    @Override
    public boolean isRecycled() {
        final AdRequest adreq = this.adreq;
        if (adreq != null) {
            return adreq.isRecycled();
        } else {
            return false;
        }
    }

    @Override
    public boolean recycle() {
        Logger.log(TAG, "recycle");
        final AdRequest adreq = this.adreq;
        if (adreq != null) {
            return adreq.recycle();
        } else {
            return false;
        }
    }

    @Override
    public void onAdLoaded(STTAdController controller) {
        Logger.log(TAG, "onAdLoaded(%s)", interstitialAdListener != null);
        // Stored before forwarding, so a caller that calls show inside its own onAdLoaded finds
        // the controller.
        this.sttAdController = controller;
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdLoaded(controller);
        }
    }

    @Override
    public void onAdVideoCached() {
        Logger.log(TAG, "onAdVideoCached(%s)", interstitialAdListener != null);
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdVideoCached();
        }
    }

    @Override
    public void onAdShow() {
        Logger.log(TAG, "onAdShow(%s)", interstitialAdListener != null);
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdShow();
        }
    }

    @Override
    public void onAdExposure() {
        Logger.log(TAG, "onAdExposure(%s)", interstitialAdListener != null);
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdExposure();
        }
    }

    @Override
    public void onAdClicked() {
        Logger.log(TAG, "onAdClicked(%s)", interstitialAdListener != null);
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdClicked();
        }
    }

    @Override
    public void onAdVideoComplete() {
        Logger.log(TAG, "onAdVideoComplete(%s)", interstitialAdListener != null);
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdVideoComplete();
        }
    }

    @Override
    public void onAdDismissed() {
        Logger.log(TAG, "onAdDismissed(%s)", interstitialAdListener != null);
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdDismissed();
        }
    }

    @Override
    public void onAdError(STTAdError adError) {
        // The log reads adError's code and message, so adError must be non-null even when no
        // caller listener is set.
        Logger.log(TAG, "onAdError(%s,%s,%s)", interstitialAdListener != null,
                adError.getCode(), adError.getMessage());
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdError(adError);
        }
    }
}
