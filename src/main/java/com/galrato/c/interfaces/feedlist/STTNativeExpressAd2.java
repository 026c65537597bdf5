/*
 * Loads feed-list ads by trying a list of placement code ids one after another, moving to the next
 * id whenever one fails. Each load call takes the next id from a shared iterator and builds a
 * STTNativeExpressAd for it, with a listener that passes its events on to the caller's listener
 * and calls load again on error. A success resets the iterator, so the next load starts from the
 * first id. Running out of ids also resets it and reports the latest error, or a generic no-ad
 * error if none was recorded. Every ad created is kept so recycle can release them all.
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

public class STTNativeExpressAd2 extends STTBasicAd {

    static final String TAG = "STTNativeExpressAd2";

    private List<String> codeIdList;
    /**
     * Cursor into codeIdList, shared by load and the error callbacks. It is replaced with a fresh
     * iterator after a success or once every id has been used up.
     */
    private Iterator<String> codeIdIterator;
    private int requestCount = 1;
    private STTAdSize sttAdSize;
    private STTFeedListAdListener sttFeedListAdListener;
    private boolean supportVideo;
    /**
     * Error from the latest failed id. It is reported to the caller once the ids run out.
     */
    private STTAdError lastAdError;
    private STTVideoConfig sttVideoConfig;
    /**
     * Every ad created by load across all attempts, including failed ones, so recycle can release
     * each of them.
     */
    private List<STTNativeExpressAd> sttNativeExpressAds = new ArrayList<>();

    public STTNativeExpressAd2(String[] codeIds, int requestCount, STTAdSize sttAdSize, STTFeedListAdListener listener) {
        this(codeIds, requestCount, sttAdSize, listener, false, null);
    }

    public STTNativeExpressAd2(String[] codeIds, int requestCount, STTAdSize sttAdSize, STTFeedListAdListener listener,
                               boolean supportVideo, STTVideoConfig sttVideoConfig) {

        // Arrays.asList gives a fixed-size view backed by codeIds. With an empty array, the first
        // load goes straight to the no-ad branch.
        this.codeIdList = Arrays.asList(codeIds);
        this.codeIdIterator = codeIdList.iterator();

        this.requestCount = requestCount;
        this.sttAdSize = sttAdSize;
        this.sttFeedListAdListener = listener;
        this.supportVideo = supportVideo;
        this.sttVideoConfig = (sttVideoConfig == null) ? STTVideoConfig.DEFAULT : sttVideoConfig;
    }

    /**
     * Fallback works by recursion. With ids A, B and C, an error on A makes the inner listener
     * call load again, which tries B. If C also errors, the else branch resets the iterator and
     * reports C's error.
     */
    public void load(final Activity activity) {

        if (codeIdIterator.hasNext()) {
            final String codeId = codeIdIterator.next();
            Log.i(TAG, "load start , codeId = " + codeId);
            STTNativeExpressAd sttNativeExpressAd = new STTNativeExpressAd(codeId, requestCount, sttAdSize, new STTFeedListAdListener() {
                @Override
                public void onAdError(STTAdError sttAdError) {
                    Log.i(TAG, "onAdError codeId = " + codeId + ", code = " + sttAdError.getCode() + " , msg = " + sttAdError.getMessage());
                    // Stored before retrying so the exhausted branch can report it.
                    lastAdError = sttAdError;
                    // 失败后尝试下一个 codeId
                    load(activity);
                }

                @Override
                public void onAdLoaded(List<STTAdView> list) {
                    Log.i(TAG, "onAdLoaded , codeId = " + codeId);
                    // Resetting here makes the caller's next load start again at the first id
                    // instead of continuing after this one.
                    codeIdIterator = codeIdList.iterator();
                    sttFeedListAdListener.onAdLoaded(list);
                }

                @Override
                public void onAdClicked(STTAdView sttAdView) {
                    sttFeedListAdListener.onAdClicked(sttAdView);
                }

                @Override
                public void onAdDismissed(STTAdView sttAdView) {
                    sttFeedListAdListener.onAdDismissed(sttAdView);
                }

                @Override
                public void onADExposed(STTAdView sttAdView) {
                    sttFeedListAdListener.onADExposed(sttAdView);
                }

                @Override
                public void onVideoLoad() {
                    sttFeedListAdListener.onVideoLoad();
                }

                @Override
                public void onVideoPause() {
                    sttFeedListAdListener.onVideoPause();
                }

                @Override
                public void onVideoStart() {
                    sttFeedListAdListener.onVideoStart();
                }
            }, supportVideo, sttVideoConfig);
            sttNativeExpressAds.add(sttNativeExpressAd);
            // Each inner ad gets the download confirm listener that is current at the moment it is
            // created.
            sttNativeExpressAd.setDownloadConfirmListener(sttDownloadConfirmListener);
            sttNativeExpressAd.load(activity);
        } else {
            Log.i(TAG, "codeId not found");
            // Reset before notifying, so a caller that reloads from inside onAdError starts at the
            // first id.
            codeIdIterator = codeIdList.iterator();
            if (lastAdError != null) {
                sttFeedListAdListener.onAdError(lastAdError);
            } else {
                // Code 2 is used only when no attempt on this object has failed, for example with
                // an empty codeIds array.
                sttFeedListAdListener.onAdError(new STTAdError(2, "无广告!"));
            }
        }
    }

    @Override
    public boolean recycle() {
        for (STTNativeExpressAd ad : sttNativeExpressAds) {
            ad.recycle();
        }
        // Inner ads are recycled first, then this object's own state through super.
        return super.recycle();
    }
}
