/*
 * Tries a list of express reward video code ids one after another until one of them loads. Each
 * load call takes the next id from a shared iterator, creates an STTExpressRewardVideoAd for it,
 * and wraps the caller's listener so that an error from that ad starts load again instead of being
 * forwarded. When the ids run out, the caller gets only the last recorded error, or a code-2 error
 * if none was recorded. A successful onAdLoaded stores the controller that show uses, and recycle
 * releases every ad created along the way.
 */
package com.galrato.c.interfaces.video;

import android.app.Activity;
import android.content.Context;

import com.galrato.c.common.log.Logger;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.common.STTBasicAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class STTMIExpressRewardVideoAd extends STTBasicAd {

    static final String TAG = "STTMIExpressRewardVideoAd";

    private List codeIdList;
    /**
     * Created once in the constructor and never reset, so ids already tried are skipped by any
     * later load call.
     */
    private Iterator<String> codeIdIterator;
    private boolean volumeOn;
    /**
     * Called without null checks, so it must not be null.
     */
    private STTExpressRewardVideoAdListener sttExpressRewardVideoAdListener;
    /**
     * Error from the most recently failed id, kept for the report sent once no ids remain.
     */
    private STTAdError lastAdError;
    private STTAdController adController;
    /**
     * Holds every ad created, whether it loaded or failed, so recycle can release all of them.
     */
    private List<STTExpressRewardVideoAd> expressRewardVideoAds = new ArrayList<>();


    public STTMIExpressRewardVideoAd(String[] codeIdArray, boolean volumeOn, STTExpressRewardVideoAdListener sttExpressRewardVideoAdListener) {
        this.codeIdList = Arrays.asList(codeIdArray);
        this.codeIdIterator = this.codeIdList.iterator();
        this.volumeOn = volumeOn;
        this.sttExpressRewardVideoAdListener = sttExpressRewardVideoAdListener;
    }

    public void load(final Context context) {
        Logger.log(TAG, "load");
        // Example with ids {"a","b"}: a fails, its onAdError calls load, and b is tried; if b also
        // fails the iterator is empty and b's error goes to the caller. An empty array reports the
        // code-2 error on the first call.
        if (codeIdIterator.hasNext()) {
            final String codeId = codeIdIterator.next();
            Logger.log(TAG, "load start , codeId = " + codeId);
            STTExpressRewardVideoAd expressRewardVideoAd = new STTExpressRewardVideoAd(codeId, volumeOn, new STTExpressRewardVideoAdListener() {
                @Override
                public void onAdError(STTAdError sttAdError) {
                    Logger.log(TAG, "onAdError" + " codeId = " + codeId + ", code = " + sttAdError.getCode() + " , msg = " + sttAdError.getMessage());
                    // Records the error and moves on to the next id; the caller sees this error
                    // only if it turns out to be the last one.
                    lastAdError = sttAdError;
                    load(context);
                }

                @Override
                public void onAdClicked() {
                    Logger.log(TAG, "onAdClicked");
                    sttExpressRewardVideoAdListener.onAdClicked();
                }

                @Override
                public void onAdShow() {
                    Logger.log(TAG, "onAdShow");
                    sttExpressRewardVideoAdListener.onAdShow();
                }

                @Override
                public void onAdVideoCompleted() {
                    Logger.log(TAG, "onAdVideoCompleted");
                    sttExpressRewardVideoAdListener.onAdVideoCompleted();
                }

                @Override
                public void onAdExposure() {
                    Logger.log(TAG, "onAdExposure");
                    sttExpressRewardVideoAdListener.onAdExposure();
                }

                @Override
                public void onReward() {
                    Logger.log(TAG, "onReward");
                    sttExpressRewardVideoAdListener.onReward();
                }

                @Override
                public void onAdDismissed() {
                    Logger.log(TAG, "onAdDismissed");
                    sttExpressRewardVideoAdListener.onAdDismissed();
                }

                @Override
                public void onAdLoaded(STTAdController sttAdController) {
                    Logger.log(TAG, "onAdLoaded");
                    // Kept for show before the caller is told the ad loaded.
                    adController = sttAdController;
                    sttExpressRewardVideoAdListener.onAdLoaded(sttAdController);
                }

                @Override
                public void onAdVideoCached() {
                    Logger.log(TAG, "onAdVideoCached");
                    sttExpressRewardVideoAdListener.onAdVideoCached();
                }
            });
            expressRewardVideoAds.add(expressRewardVideoAd);
            // Each child ad receives the download confirm listener inherited from STTBasicAd.
            expressRewardVideoAd.setDownloadConfirmListener(sttDownloadConfirmListener);
            expressRewardVideoAd.load(context);
        } else {
            Logger.log(TAG, "end");
            if (lastAdError != null) {
                sttExpressRewardVideoAdListener.onAdError(lastAdError);
            } else {
                sttExpressRewardVideoAdListener.onAdError(new STTAdError(2, "无广告!"));
            }
        }
    }

    public boolean show(Activity activity) {
        Logger.log(TAG, "show");
        // EMPTY is treated the same as having no controller.
        if (adController != null && adController != STTAdController.EMPTY) {
            boolean rlt = this.adController.show(activity);
            Logger.log(TAG, "show-sp1 rlt = %s", rlt);
            if (rlt) {
                return true;
            }
        }
        // Reached when there is no usable controller or its show returned false; the caller
        // receives error code 39 in addition to the false result.
        sttExpressRewardVideoAdListener.onAdError(new STTAdError(39, "展示失败"));
        return false;
    }


    @Override
    public boolean recycle() {
        // Children are recycled first, then the base class's own recycle result is returned.
        for (STTExpressRewardVideoAd ad : expressRewardVideoAds) {
            ad.recycle();
        }
        return super.recycle();
    }
}
