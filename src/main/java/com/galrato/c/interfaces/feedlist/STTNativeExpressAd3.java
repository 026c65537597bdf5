/*
 * Builds one information-flow ad request from the stored placement id, count, size, video settings
 * and download listener. It hands that request to the AdLoader service along with the caller's
 * STTNativeExpressLoadListener. The request is kept in adreq so isRecycled and recycle can
 * delegate to it; until load has run, both return false.
 */
package com.galrato.c.interfaces.feedlist;

import android.app.Activity;

import com.galrato.c.a.util.ListenerWrapper;
import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdType;
import com.galrato.services.ServiceLocator;
import com.galrato.c.services.loader.AdLoader;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.common.STTBasicAd;

/**
 * {@link STTNativeExpressAd3} 实现了信息流广告的加载
 * <p>
 * 使用了 {@link STTNativeExpressLoadListener} 作为回调接口
 *
 */
public class STTNativeExpressAd3 extends STTBasicAd {

    private String codeId;
    private int requestCount = 1;
    private STTAdSize sttAdSize;
    private STTNativeExpressLoadListener nativeExpressLoadListener;
    private boolean supportVideo;
    private STTVideoConfig sttVideoConfig;

    public STTNativeExpressAd3(String codeId, int requestCount,
                               STTNativeExpressLoadListener listener) {
        // This short form uses STTAdSize.AUTO, no video, and the default video config.
        this(codeId, requestCount, STTAdSize.AUTO, listener, false, null);
    }

    public STTNativeExpressAd3(String codeId, int requestCount,
                               STTAdSize sttAdSize, STTNativeExpressLoadListener listener) {
        this(codeId, requestCount, sttAdSize, listener, false, null);
    }

    public STTNativeExpressAd3(String codeId, int requestCount,
                               STTAdSize sttAdSize, STTNativeExpressLoadListener nativeExpressLoadListener,
                               boolean supportVideo, STTVideoConfig sttVideoConfig) {
        this.codeId = codeId;
        this.requestCount = requestCount;
        this.sttAdSize = sttAdSize;
        this.nativeExpressLoadListener = nativeExpressLoadListener;
        this.supportVideo = supportVideo;
        this.sttVideoConfig = (sttVideoConfig == null) ? STTVideoConfig.DEFAULT : sttVideoConfig;
    }

    /**
     * Last request built by load. Each load replaces it, so recycle only reaches the most recent
     * one.
     */
    private AdRequest adreq;

    public void load(final Activity activity) {
        // Each call builds a fresh request. Later fields are set on the builders returned by
        // setPlacementId and setAdSize.
        final AdRequest.Builder adrb = new AdRequest.Builder(activity).setPlacementId(codeId);
        adrb.requestCount = requestCount;
        final AdRequest.Builder sizedAdrb = adrb.setAdSize(sttAdSize);
        sizedAdrb.supportVideo = supportVideo;
        sizedAdrb.videoConfig = sttVideoConfig;
        sizedAdrb.downloadListener = sttDownloadConfirmListener;
        final AdRequest adreq = sizedAdrb.build();
        // Stored before the checks, so a request that fails them can still be recycled.
        this.adreq = adreq;
        final STTNativeExpressLoadListener listener = nativeExpressLoadListener;
        // The load goes ahead only when both the init check and the request's activity check pass;
        // each check is given the listener.
        if (AdRequest.checkInit(listener) && adreq.checkActivity(listener)) {
            // Start time is stamped just before the loader is invoked.
            adreq.loadStartTime = System.currentTimeMillis();
            adreq.adType = AdType.INFORMATION_FLOW;
            adreq.listener = listener;

            // The loader is looked up on every call rather than held in a field.
            AdLoader adLoader = ServiceLocator.getServiceUnchecked(AdLoader.class);
            adLoader.loadNativeExpress(adreq, ListenerWrapper.requireNonNull(listener));
        }
    }

    @Override
    public boolean isRecycled() {
        final AdRequest adreq = this.adreq;
        if (adreq != null) {
            return adreq.isRecycled();
        } else {
            // With no request built yet, there is nothing recycled and nothing to recycle.
            return false;
        }
    }

    @Override
    public boolean recycle() {
        final AdRequest adreq = this.adreq;
        if (adreq != null) {
            return adreq.recycle();
        } else {
            return false;
        }
    }
}
