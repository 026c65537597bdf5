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
    private STTFeedListNativeAdListener STTFeedListNativeAdListener;
    private STTVideoConfig sttVideoConfig;

    /**
     * @param codeId        广告位id
     * @param requestCount  请求的广告数量
     * @param STTFeedListNativeAdListener 监听器
     */
    public STTNativeAd(String codeId, int requestCount, STTFeedListNativeAdListener STTFeedListNativeAdListener, boolean supportVideo, STTVideoConfig sttVideoConfig) {
        this.codeId = codeId;
        this.requestCount = requestCount;
        this.STTFeedListNativeAdListener = STTFeedListNativeAdListener;
        this.supportVideo = supportVideo;
        this.sttVideoConfig = sttVideoConfig == null ? STTVideoConfig.DEFAULT : sttVideoConfig;
    }

    /**
     * @param codeId        广告位id
     * @param requestCount  请求的广告数量
     * @param STTFeedListNativeAdListener 监听器
     */
    public STTNativeAd(String codeId, int requestCount, STTFeedListNativeAdListener STTFeedListNativeAdListener) {
        this(codeId, requestCount, STTFeedListNativeAdListener, false, null);
    }

    public void load(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder(context).setPlacementId(codeId);
        builder.supportVideo = supportVideo;
        builder.requestCount = this.requestCount;
        builder.videoConfig = sttVideoConfig;
        builder.downloadListener = sttDownloadConfirmListener;
        adreq = builder.build();

        adreq.loadFeedList(this.STTFeedListNativeAdListener);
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
        if (adreq != null) {
            return adreq.recycle();
        }
        return false;
    }

}
