/*
 * Loads template feed ads for a single placement id. load builds an AdRequest with count, size,
 * video settings and download listener, and stores it for isRecycled and recycle. It then proceeds
 * only if AdRequest.checkInit and the request's checkActivity both pass for the listener. In that
 * case it stamps the start time, marks the type as information flow, attaches the listener, and
 * hands the request to the AdLoader service from ServiceLocator with the listener wrapped by
 * ListenerWrapper.
 */
package com.galrato.c.interfaces.feedlist;

import android.app.Activity;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdType;
import com.galrato.c.a.util.ListenerWrapper;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.common.STTBasicAd;
import com.galrato.services.ServiceLocator;
import com.galrato.c.services.loader.AdLoader;

/**
 * 信息流模板广告
 */
public class STTNativeExpressAd extends STTBasicAd {

    private AdRequest adreq;

    private boolean supportVideo;
    private String codeId;
    private int requestCount = 1;
    private STTAdSize sttAdSize;
    private STTFeedListAdListener sttFeedListAdListener;
    private STTVideoConfig sttVideoConfig;

    /**
     * @param codeId                广告位id
     * @param requestCount          请求的广告数量
     * @param sttAdSize             广告大小
     * @param sttFeedListAdListener 监听器
     */
    public STTNativeExpressAd(String codeId, int requestCount, STTAdSize sttAdSize, STTFeedListAdListener sttFeedListAdListener, boolean supportVideo, STTVideoConfig sttVideoConfig) {
        this.codeId = codeId;
        this.requestCount = requestCount;
        this.sttAdSize = sttAdSize;
        this.sttFeedListAdListener = sttFeedListAdListener;
        this.supportVideo = supportVideo;
        // A null config is replaced by STTVideoConfig.DEFAULT.
        this.sttVideoConfig = sttVideoConfig == null ? STTVideoConfig.DEFAULT : sttVideoConfig;
    }

    /**
     * @param codeId                广告位id
     * @param requestCount          请求的广告数量
     * @param sttAdSize             广告大小
     * @param sttFeedListAdListener 监听器
     */
    public STTNativeExpressAd(String codeId, int requestCount, STTAdSize sttAdSize, STTFeedListAdListener sttFeedListAdListener) {
        // Delegates with video support off and the default video config.
        this(codeId, requestCount, sttAdSize, sttFeedListAdListener, false, null);
    }

    public void load(Activity activity) {
        AdRequest.Builder builder = new AdRequest.Builder(activity).setPlacementId(codeId);
        builder.requestCount = requestCount;
        // The builder returned by setAdSize carries the remaining settings and builds the request.
        AdRequest.Builder sizedBuilder = builder.setAdSize(sttAdSize);
        sizedBuilder.supportVideo = supportVideo;
        sizedBuilder.videoConfig = sttVideoConfig;
        sizedBuilder.downloadListener = sttDownloadConfirmListener;
        AdRequest request = sizedBuilder.build();
        // Stored before the checks, so recycle and isRecycled act on this request even when
        // loading is not started.
        adreq = request;

        STTFeedListAdListener listener = this.sttFeedListAdListener;
        // 校验通过后记录请求信息并交给广告加载服务
        if (AdRequest.checkInit(listener) && request.checkActivity(listener)) {
            // Start time in epoch milliseconds, recorded just before the request is handed off.
            request.loadStartTime = System.currentTimeMillis();
            request.adType = AdType.INFORMATION_FLOW;
            request.listener = listener;
            ((AdLoader) ServiceLocator.getServiceUnchecked(AdLoader.class)).load(request, ListenerWrapper.wrap(listener));
        }
    }

    @Override
    public boolean isRecycled() {
        // Returns false if load has never run; otherwise it reports the latest request's state.
        if (adreq != null) {
            return adreq.isRecycled();
        }
        return false;
    }

    @Override
    public boolean recycle() {
        if (adreq != null) {
            // Returns false without a prior load; otherwise it returns the latest request's own
            // recycle result.
            return adreq.recycle();
        }
        return false;
    }
}
