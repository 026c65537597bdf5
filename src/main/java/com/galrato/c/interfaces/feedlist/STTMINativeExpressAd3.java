/*
 * Loads template feed ad data by trying placement ids in order, failing over to the next id on
 * each error. load takes the next id from a shared iterator and creates a single-placement
 * STTNativeExpressAd3. That ad's STTNativeExpressLoadListener stores the error and recurses into
 * load on failure. On success it resets the iterator and forwards the data list. Once the ids are
 * exhausted, the iterator is reset and the caller receives the last stored error or a code-2
 * error. All created children are kept for recycle.
 */
package com.galrato.c.interfaces.feedlist;

import android.app.Activity;
import android.util.Log;

import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.common.STTBasicAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 信息流模板广告，按顺序依次尝试多个广告位，全部失败时回调最后一次的错误
 */
public class STTMINativeExpressAd3 extends STTBasicAd {
    static final String TAG = "STTNativeExpressAd3";

    private boolean supportVideo;
    private List<String> codeIdList;
    /**
     * Advanced by each load call and reset after a success or after the list runs out, so the next
     * load begins at the first id.
     */
    private Iterator<String> codeIdIterator;
    private int requestCount = 1;
    private STTAdSize sttAdSize;
    private STTNativeExpressLoadListener nativeExpressLoadListener;
    private STTVideoConfig sttVideoConfig;
    /**
     * Written by each child failure and reported only when no ids remain.
     */
    private STTAdError lastAdError;
    /**
     * Collects every child ad created across all attempts so recycle can release each one.
     */
    private List<STTNativeExpressAd3> sttNativeExpressAds = new ArrayList<>();

    /**
     * @param codeId               广告位id列表
     * @param requestCount         请求的广告数量
     * @param sttAdSize            广告大小
     * @param nativeExpressLoadListener 监听器
     */
    public STTMINativeExpressAd3(String[] codeId, int requestCount, STTAdSize sttAdSize, STTNativeExpressLoadListener nativeExpressLoadListener, boolean supportVideo, STTVideoConfig sttVideoConfig) {
        // A null array throws NullPointerException here. An empty array makes the first load
        // report the code-2 error immediately.
        codeIdList = Arrays.asList(codeId);
        codeIdIterator = codeIdList.iterator();
        this.requestCount = requestCount;
        this.sttAdSize = sttAdSize;
        this.nativeExpressLoadListener = nativeExpressLoadListener;
        this.supportVideo = supportVideo;
        // A null config becomes STTVideoConfig.DEFAULT before it is passed to the children.
        this.sttVideoConfig = sttVideoConfig == null ? STTVideoConfig.DEFAULT : sttVideoConfig;
    }

    /**
     * @param codeId               广告位id列表
     * @param requestCount         请求的广告数量
     * @param sttAdSize            广告大小
     * @param nativeExpressLoadListener 监听器
     */
    public STTMINativeExpressAd3(String[] codeId, int requestCount, STTAdSize sttAdSize, STTNativeExpressLoadListener nativeExpressLoadListener) {
        this(codeId, requestCount, sttAdSize, nativeExpressLoadListener, false, null);
    }

    /**
     * One id per call. A failed child calls load again, so with three ids where only the third
     * succeeds, three children are created and the caller gets a single onAdLoaded.
     */
    public void load(final Activity activity) {
        if (codeIdIterator.hasNext()) {
            final String codeId = codeIdIterator.next();
            Log.i(TAG, "load start , codeId = " + codeId);
            STTNativeExpressAd3 sttNativeExpressAd = new STTNativeExpressAd3(codeId, requestCount, sttAdSize,
                    new STTNativeExpressLoadListener() {

                        @Override
                        public void onAdError(STTAdError sttAdError) {
                            Log.i(TAG, "onAdError codeId = " + codeId + ", code = " + sttAdError.getCode() + " , msg = " + sttAdError.getMessage());
                            // This is stored before the recursive load so the exhausted branch can
                            // report it if this id was the last one.
                            lastAdError = sttAdError;
                            load(activity);
                        }

                        @Override
                        public void onAdLoaded(List<STTNativeExpressAdData> list) {
                            // The reset means a later load starts from the first id instead of the
                            // one after the success.
                            codeIdIterator = codeIdList.iterator();
                            nativeExpressLoadListener.onAdLoaded(list);
                        }
                    }, supportVideo, sttVideoConfig);
            sttNativeExpressAds.add(sttNativeExpressAd);
            // The child gets the base class's download-confirm listener before its load begins.
            sttNativeExpressAd.setDownloadConfirmListener(sttDownloadConfirmListener);
            sttNativeExpressAd.load(activity);
        } else {
            Log.i(TAG, "codeId not found");
            codeIdIterator = codeIdList.iterator();
            if (lastAdError != null) {
                nativeExpressLoadListener.onAdError(lastAdError);
            } else {
                // Used when no child has reported an error on this object, such as with an empty
                // id array.
                nativeExpressLoadListener.onAdError(new STTAdError(2, "无广告!"));
            }
        }
    }

    @Override
    public boolean recycle() {
        // Every child is recycled, including failed attempts, before the base class recycles.
        for (STTNativeExpressAd3 ad : sttNativeExpressAds) {
            ad.recycle();
        }
        return super.recycle();
    }


}
