/*
 * Tries a list of interstitial placement IDs one after another until one of them loads. Each
 * load() call takes the next ID from a shared iterator, creates an STTInterstitialHalfScreenAd
 * with its own inner listener and starts it. If that ad reports an error, the error is stored and
 * load() is called again, so the IDs are tried in array order. When the IDs run out, the caller
 * receives the last stored error, or a code-2 error if none was stored. A successful load stores
 * the controller that show() uses, and every child ad is kept so that recycle() can release them
 * all.
 */
package com.galrato.c.interfaces.interstitial;

import android.app.Activity;

import com.galrato.c.common.log.Logger;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.common.STTBasicAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class STTMIInterstitialHalfScreenAd extends STTBasicAd {
    static final String TAG = "STTMIInterstitialHalfScreenAd";

    private List codeIdList;
    private Activity activity;
    /**
     * The iterator is created once in the constructor and never reset, so a later load() call
     * resumes where the previous one stopped; once every ID has been tried, load() reports the
     * error straight away.
     */
    private Iterator<String> codeIdIterator;
    private STTExpressInterstitialAdListener interstitialAdListener;
    private STTVideoConfig sttVideoConfig;
    private STTAdController adController;
    private boolean supportVideo;
    /**
     * Error from the child that failed most recently; it is the one reported when no IDs are left.
     */
    private STTAdError lastAdError;
    private List<STTInterstitialHalfScreenAd> interstitialAds = new ArrayList<>();

    public STTMIInterstitialHalfScreenAd(
            Activity activity,
            String[] codeIds,
            STTExpressInterstitialAdListener interstitialAdListener,
            boolean supportVideo,
            STTVideoConfig sttVideoConfig) {
        this.codeIdList = Arrays.asList(codeIds);
        this.activity = activity;
        this.codeIdIterator = codeIdList.iterator();
        this.interstitialAdListener = interstitialAdListener;
        this.sttVideoConfig = sttVideoConfig;
        this.supportVideo = supportVideo;
    }

    public void load() {
        Logger.log(TAG, "load");
        // Example: with IDs {"a","b"}, load() tries "a"; if it fails, load() tries "b"; if that
        // fails too, the iterator is empty and the caller gets the error from "b". With an empty
        // array, the first call reports code 2 at once.
        if (!codeIdIterator.hasNext()) {
            Logger.log(TAG, "end");
            if (lastAdError != null) {
                interstitialAdListener.onAdError(lastAdError);
            } else {
                interstitialAdListener.onAdError(new STTAdError(2, "无广告!"));
            }
            return;
        }
        String codeId = codeIdIterator.next();
        Logger.log(TAG, "load start , codeId = " + codeId);
        // This local listener shadows the field of the same name, so the callbacks reach the
        // caller's listener through STTMIInterstitialHalfScreenAd.this.
        STTExpressInterstitialAdListener interstitialAdListener = new STTExpressInterstitialAdListener() {
            @Override
            public void onAdError(STTAdError error) {
                Logger.log(TAG, "onAdError code = %s, msg = %s", error.getCode(), error.getMessage());
                lastAdError = error;
                // The next ID is started from inside the child's error callback, so the fallback
                // chain runs on whichever thread delivers that error.
                load();
            }

            @Override
            public void onAdLoaded(STTAdController adController) {
                Logger.log(TAG, "onAdLoaded");
                // No further load() is started after a success, so the remaining IDs are not
                // tried.
                STTMIInterstitialHalfScreenAd.this.adController = adController;
                STTMIInterstitialHalfScreenAd.this.interstitialAdListener.onAdLoaded(adController);
            }

            @Override
            public void onAdVideoCached() {
                Logger.log(TAG, "onAdVideoCached");
                STTMIInterstitialHalfScreenAd.this.interstitialAdListener.onAdVideoCached();
            }

            @Override
            public void onAdShow() {
                Logger.log(TAG, "onAdShow");
                STTMIInterstitialHalfScreenAd.this.interstitialAdListener.onAdShow();
            }

            @Override
            public void onAdExposure() {
                Logger.log(TAG, "onAdExposure");
                STTMIInterstitialHalfScreenAd.this.interstitialAdListener.onAdExposure();
            }

            @Override
            public void onAdClicked() {
                Logger.log(TAG, "onAdClicked");
                STTMIInterstitialHalfScreenAd.this.interstitialAdListener.onAdClicked();
            }

            @Override
            public void onAdVideoComplete() {
                Logger.log(TAG, "onAdVideoComplete");
                STTMIInterstitialHalfScreenAd.this.interstitialAdListener.onAdVideoComplete();
            }

            @Override
            public void onAdDismissed() {
                Logger.log(TAG, "onAdDismissed");
                STTMIInterstitialHalfScreenAd.this.interstitialAdListener.onAdDismissed();
            }
        };
        STTInterstitialHalfScreenAd halfScreenAd = new STTInterstitialHalfScreenAd(activity, codeId, interstitialAdListener, supportVideo, sttVideoConfig);
        // Every child is kept, including ones that failed, so that recycle() releases all of them.
        interstitialAds.add(halfScreenAd);
        // The parent's download listener is copied into each child when the child is created, so
        // it has to be set before load() for the children to get it.
        halfScreenAd.setDownloadConfirmListener(sttDownloadConfirmListener);
        halfScreenAd.load();
    }

    public boolean show() {
        Logger.log(TAG, "show");
        // The EMPTY controller is treated like null; in that case, or when show returns false, the
        // caller receives a code-39 error and false.
        if (adController != null && adController != STTAdController.EMPTY) {
            boolean rlt = adController.show();
            Logger.log(TAG, "show-sp1 rlt = %s", rlt);
            if (rlt) {
                return true;
            }
        }
        interstitialAdListener.onAdError(new STTAdError(39, "展示失败"));
        return false;
    }

    @Override
    public boolean recycle() {
        // The children's recycle results are ignored; only the base class result is returned.
        for (STTInterstitialHalfScreenAd ad : interstitialAds) {
            ad.recycle();
        }
        return super.recycle();
    }
}
