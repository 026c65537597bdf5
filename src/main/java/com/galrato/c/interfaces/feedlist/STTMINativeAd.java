/*
 * Loads native feed ads by trying placement ids in the given order. Each load call wraps one
 * STTNativeAd whose listener passes success to the caller, or on error records it and calls load
 * again for the next id. When the ids run out, the caller gets the last recorded error or a code 2
 * error. The iterator is the cursor shared across these calls and is reset after success or
 * exhaustion. Every ad created is kept for recycle.
 */
package com.galrato.c.interfaces.feedlist;

import android.content.Context;
import android.util.Log;

import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.common.STTBasicAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 *  兼容多个codeID，按codeId顺序依次加载，失败时加载下一个
 */
public class STTMINativeAd extends STTBasicAd {
    static final String TAG = "STTMINativeAd";
    private List<String> codeIdList;
    /**
     * Cursor shared by load and the callbacks; a fresh iterator restarts from the first id.
     */
    private Iterator<String> codeIdIterator;

    private int requestCount = 1;
    private boolean supportVideo = false;
    private STTFeedListNativeAdListener sttFeedListNativeAdListener;
    private STTVideoConfig sttVideoConfig;
    /**
     * Reported when the ids run out. It stays null only if no attempt has failed, for example with
     * an empty id array, which yields the code 2 error.
     */
    private STTAdError lastAdError;
    private List<STTNativeAd> sttNativeAds = new ArrayList<>();

    /**
     * 加载一个信息流
     *
     * @param codeIds              codeIds
     * @param requestCount         请求数量
     * @param sttFeedListNativeAdListener 广告加载的监听器
     * @param supportVideo         是否启用视频广告
     * @param sttVideoConfig       视频播放控制器
     */
    public STTMINativeAd(String[] codeIds, int requestCount, STTFeedListNativeAdListener sttFeedListNativeAdListener, boolean supportVideo, STTVideoConfig sttVideoConfig) {
        this.codeIdList = Arrays.asList(codeIds);
        this.codeIdIterator = codeIdList.iterator();
        this.requestCount = requestCount;
        this.sttFeedListNativeAdListener = sttFeedListNativeAdListener;
        this.supportVideo = supportVideo;
        // A null config falls back to the shared default.
        this.sttVideoConfig = sttVideoConfig == null ? STTVideoConfig.DEFAULT : sttVideoConfig;
    }

    public STTMINativeAd(String[] codeIds, int requestCount, STTFeedListNativeAdListener sttFeedListNativeAdListener) {
        this(codeIds, requestCount, sttFeedListNativeAdListener, false, null);
    }

    /**
     * 加载nativeAD
     *
     * @param context 上下文
     */
    public void load(Context context) {
        if( codeIdIterator.hasNext()) {
            final String codeId = codeIdIterator.next();
            Log.i(TAG, "load start , codeId = " + codeId);
            STTNativeAd sttNativeAd = new STTNativeAd(codeId, requestCount, new STTFeedListNativeAdListener() {
                @Override
                public void onAdLoaded(List<STTNativeAdData> ads) {
                    Log.i(TAG, "onAdLoaded , codeId = " + codeId);
                    // Resets the cursor so the next load call starts again at the first id.
                    codeIdIterator = codeIdList.iterator();
                    sttFeedListNativeAdListener.onAdLoaded(ads);
                }

                @Override
                public void onAdError(STTAdError error) {
                    Log.i(TAG, "onAdError codeId = " + codeId + ", code = " + error.getCode() + " , msg = " + error.getMessage());
                    lastAdError = error;
                    // Recursion through the callback moves on to the next id, so with ids A, B and
                    // C, a failure on A loads B.
                    load(context);
                }
            }, supportVideo, sttVideoConfig);
            // Every attempt is kept, failed ones included, so recycle can release all of them.
            sttNativeAds.add(sttNativeAd);
            sttNativeAd.load(context);

        } else {
            Log.i(TAG, "codeId not found");
            // Reset before reporting, so the caller can call load again from the first id.
            codeIdIterator = codeIdList.iterator();
            if (lastAdError != null) {
                sttFeedListNativeAdListener.onAdError(lastAdError);
            } else {
                sttFeedListNativeAdListener.onAdError(new STTAdError(2, "无广告!"));
            }
        }
    }

    @Override
    public boolean recycle() {
        for (STTNativeAd ad : sttNativeAds) {
            ad.recycle();
        }
        return super.recycle();
    }
}
