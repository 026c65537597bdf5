/*
 * Loads self-rendered feed ads for a single placement id. load builds an AdRequest from the stored
 * count, video settings and download listener, and asks it to load a feed list reported to the
 * caller's listener. The request is kept so isRecycled and recycle can delegate to it; before any
 * load both return false.
 */
package com.galrato.c.interfaces.feedlist;

import android.content.Context;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.common.STTBasicAd;

/**
 * 信息流自渲染广告
 */
public class STTNativeAd extends STTBasicAd {

    private AdRequest adreq;

    private boolean supportVideo = false;
    private String codeId;
    private int requestCount = 1;
    private STTFeedListNativeAdListener sttFeedListNativeAdListener;
    private STTVideoConfig sttVideoConfig;

    /**
     * @param codeId        广告位id
     * @param requestCount  请求的广告数量
     * @param sttFeedListNativeAdListener 监听器
     */
    public STTNativeAd(String codeId, int requestCount, STTFeedListNativeAdListener sttFeedListNativeAdListener, boolean supportVideo, STTVideoConfig sttVideoConfig) {
        this.codeId = codeId;
        this.requestCount = requestCount;
        this.sttFeedListNativeAdListener = sttFeedListNativeAdListener;
        this.supportVideo = supportVideo;
        // A null config is replaced by STTVideoConfig.DEFAULT.
        this.sttVideoConfig = sttVideoConfig == null ? STTVideoConfig.DEFAULT : sttVideoConfig;
    }

    /**
     * @param codeId        广告位id
     * @param requestCount  请求的广告数量
     * @param sttFeedListNativeAdListener 监听器
     */
    public STTNativeAd(String codeId, int requestCount, STTFeedListNativeAdListener sttFeedListNativeAdListener) {
        // Delegates with video support off and the default video config.
        this(codeId, requestCount, sttFeedListNativeAdListener, false, null);
    }

    public void load(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder(context).setPlacementId(codeId);
        builder.supportVideo = supportVideo;
        builder.requestCount = this.requestCount;
        builder.videoConfig = sttVideoConfig;
        builder.downloadListener = sttDownloadConfirmListener;
        // Each load replaces adreq, so isRecycled and recycle only see the most recent request.
        adreq = builder.build();

        adreq.loadFeedList(this.sttFeedListNativeAdListener);
    }

    @Override
    public boolean isRecycled() {
        // Returns false when load has never run, since there is no request to ask.
        if (adreq != null) {
            return adreq.isRecycled();
        }
        return false;
    }

    @Override
    public boolean recycle() {
        if (adreq != null) {
            // Returns the request's own result; without a prior load nothing is released and false
            // is returned.
            return adreq.recycle();
        }
        return false;
    }

}
