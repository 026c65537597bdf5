/*
 * Loads one interstitial half-screen ad for a single placement ID and relays its events to the
 * caller. load() builds an AdRequest from the constructor's activity, placement, video settings
 * and download listener, checks that the SDK is set up and the activity is usable, marks the
 * request as a load-only interstitial and hands it to the AdLoader service. This object is
 * registered as the request's listener, so each loader callback lands in the overrides below,
 * which log it and forward it to the caller's listener when there is one. onAdLoaded stores the
 * controller that show() needs, and the recycle methods act on the last built request.
 */
package com.galrato.c.interfaces.interstitial;

import android.app.Activity;

import com.galrato.c.a.util.ListenerWrapper;
import com.galrato.c.common.log.Logger;
import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdType;
import com.galrato.c.services.loader.AdLoader;
import com.galrato.services.ServiceLocator;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.common.STTBasicAd;

public class STTInterstitialHalfScreenAd extends STTBasicAd implements STTExpressInterstitialAdListener {
    static final String TAG = "STTInterstitialHalfScreenAd";

    /**
     * Set only in onAdLoaded, so it stays null until a load succeeds and show() does nothing
     * before then.
     */
    private STTAdController sttAdController;
    private Activity activity;
    private String codeId;
    private STTExpressInterstitialAdListener interstitialAdListener;
    private boolean supportVideo;
    private STTVideoConfig videoConfig;
    /**
     * Request from the most recent load(); while it is null, both isRecycled and recycle return
     * false.
     */
    private AdRequest adreq;


    public STTInterstitialHalfScreenAd(Activity activity, String codeId, STTExpressInterstitialAdListener interstitialAdListener, boolean supportVideo, STTVideoConfig videoConfig) {
        this.interstitialAdListener = interstitialAdListener;
        this.activity = activity;
        this.codeId = codeId;
        this.supportVideo = supportVideo;
        this.videoConfig = videoConfig;
    }


    /**
     * 加载插屏半屏模板广告
     */
    public void load() {
        Logger.log(TAG, "load");
        AdRequest.Builder builder = new AdRequest.Builder(activity)
                .setPlacementId(codeId);
        //设置视频配置
        builder.videoConfig = videoConfig;
        builder.supportVideo = supportVideo;
        //设置下载监听
        builder.downloadListener = sttDownloadConfirmListener;
        builder.screenType = 0;
        adreq = builder.build();
        //检查请求必要条件
        if (!AdRequest.checkInit(this)) return;
        if (!adreq.checkActivity(this)) return;
        adreq.screenType = 0;
        adreq.adType = AdType.INTERSTITIAL;
        adreq.loadOnly = true;
        adreq.loadStartTime = System.currentTimeMillis();
        // The request's listener and the wrapped callback both lead back to this object, so the
        // loader's events come back through the overrides below.
        adreq.listener = this;

        AdLoader adLoader = ServiceLocator.getServiceUnchecked(AdLoader.class);
        adLoader.load(adreq, ListenerWrapper.wrap(this));
    }


    public void show() {
        Logger.log(TAG, "show arg(%s,%s)", sttAdController != null, isRecycled());
        // Whatever the controller's show returns is discarded; with no loaded controller the call
        // only logs, and the caller gets no error.
        if (sttAdController != null) {
            sttAdController.show();
        }
    }

    @Override
    public boolean isRecycled() {
        if (adreq != null) {
            return adreq.isRecycled();
        }
        return false;
    }

    @Override
    public boolean recycle() {
        Logger.log(TAG, "recycle");
        if (adreq != null) {
            return adreq.recycle();
        }
        return false;
    }


    @Override
    public void onAdLoaded(STTAdController sttController) {
        Logger.log(TAG, "onAdLoaded(%s)", interstitialAdListener != null);
        // The controller is stored before the caller is told, so a listener that calls show() from
        // inside onAdLoaded finds it already set.
        sttAdController = sttController;
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdLoaded(sttController);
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
    public void onAdError(STTAdError error) {
        // Unlike the other callbacks, errors are passed on without a log entry.
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdError(error);
        }
    }
}
