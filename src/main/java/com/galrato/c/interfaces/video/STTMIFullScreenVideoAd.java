/*
 * Chains full-screen video placements, one code id at a time, using STTFullScreenVideoAd2 for each
 * attempt. load takes the next id from an iterator created in the constructor, builds a child ad
 * with the shared video config, and gives it a listener that relays the caller's callbacks. A
 * child error is not relayed: it is stored and load runs again for the next id, and the caller
 * hears an error only when the iterator is exhausted. The controller from the first successful
 * onAdLoaded is the one show uses, and recycle walks every child that was created.
 */
package com.galrato.c.interfaces.video;

import android.app.Activity;
import android.util.Log;

import com.galrato.c.common.log.Logger;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.common.STTBasicAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 类描述：多个全屏视频合一，顺序执行方案
 */
public class STTMIFullScreenVideoAd extends STTBasicAd{
    static final String TAG="STTMIFullScreenVideoAd";
    /**
     * Set by the child that reports onAdLoaded; null or EMPTY makes show fail with code 39.
     */
    private STTAdController adController;
    private List codeIdList;
    /**
     * Advanced by each load call and never rewound, so a finished chain reports an error straight
     * away on any further load.
     */
    private Iterator<String> codeIdIterator;
    private boolean volumeOn;
    /**
     * Used without null checks in every callback and failure path, so it must be supplied.
     */
    private STTFullScreenVideoAdListener2 sttFullScreenVideoAdListener2;
    private STTVideoConfig sttVideoConfig;
    private STTAdError lastAdError;
    /**
     * Every child created, including ones that failed, so recycle can reach all of them.
     */
    private List<STTFullScreenVideoAd2> fullScreenVideoAds = new ArrayList<>();

    public STTMIFullScreenVideoAd(String[] codeIdArray,
                                  STTFullScreenVideoAdListener2 sttFullScreenVideoAdListener2,
                                  STTVideoConfig sttVideoConfig) {
        this.codeIdList = Arrays.asList(codeIdArray);
        this.codeIdIterator = this.codeIdList.iterator();
        this.sttVideoConfig = sttVideoConfig;
        this.sttFullScreenVideoAdListener2 = sttFullScreenVideoAdListener2;
    }

    public void load(final Activity activity){
        Logger.log(TAG,"load");
        // Example with ids {"x","y","z"}: if x loads, the chain stops there and y and z are never
        // requested; if all three fail, z's error is reported. An empty array goes straight to the
        // code-2 error.
        if (codeIdIterator.hasNext()){
            final String codeId = codeIdIterator.next();
            Logger.log(TAG,"load start , codeId = " + codeId);
            STTFullScreenVideoAd2 fullScreenVideoAd = new STTFullScreenVideoAd2(activity, codeId, new STTFullScreenVideoAdListener2() {
                @Override
                public void onAdVideoCached() {
                    Logger.log(TAG,"onAdShow");
                    sttFullScreenVideoAdListener2.onAdVideoCached();
                }

                @Override
                public void onAdLoaded(STTAdController sttAdController) {
                    Logger.log(TAG,"onAdLoaded");
                    adController = sttAdController;
                    sttFullScreenVideoAdListener2.onAdLoaded(sttAdController);
                }

                @Override
                public void onAdError(STTAdError sttAdError) {
                    Logger.log(TAG,"onAdError code = %s, msg = %s",sttAdError.getCode(),sttAdError.getMessage());
                    // Any error a child reports moves the chain to the next id instead of reaching
                    // the caller.
                    lastAdError = sttAdError;
                    load(activity);
                }

                @Override
                public void onAdClicked() {
                    Logger.log(TAG,"onAdShow");
                    sttFullScreenVideoAdListener2.onAdClicked();
                }

                @Override
                public void onAdShow() {
                    Logger.log(TAG,"onAdShow");
                    sttFullScreenVideoAdListener2.onAdShow();
                }

                @Override
                public void onAdVideoCompleted() {
                    Log.i(TAG, "onAdVideoCompleted");
                    sttFullScreenVideoAdListener2.onAdVideoCompleted();
                }

                @Override
                public void onAdExposure() {
                    Log.i(TAG, "onAdExposure");
                    sttFullScreenVideoAdListener2.onAdExposure();
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "onAdDismissed");
                    sttFullScreenVideoAdListener2.onAdDismissed();
                }
            },sttVideoConfig);
            fullScreenVideoAds.add(fullScreenVideoAd);
            fullScreenVideoAd.load();
        }else{
            Logger.log(TAG,"end");
            if(lastAdError!=null){
                sttFullScreenVideoAdListener2.onAdError(lastAdError);
            }else{
                sttFullScreenVideoAdListener2.onAdError(new STTAdError(2, "无广告!"));
            }
        }
    }

    public boolean show(){
        Logger.log(TAG,"show");
        if(adController!=null && adController != STTAdController.EMPTY){
            // The controller's own show result decides the return value; only a false result, or
            // no usable controller, leads on to the code-39 error.
            boolean rlt = this.adController.show();
            Logger.log(TAG,"show-sp1 rlt = %s",rlt);
            if(rlt){
                return true;
            }
        }
        sttFullScreenVideoAdListener2.onAdError(new STTAdError(39,"展示失败"));
        return false;
    }

    @Override
    public boolean recycle() {
        // Children are recycled before the base class.
        for (STTFullScreenVideoAd2 ad : fullScreenVideoAds) {
            ad.recycle();
        }
        return super.recycle();
    }


}
