/*
 * Wraps a single full-screen video placement. load builds an AdRequest from the activity, code id
 * and video config and passes this object as the request's listener, so every callback from the
 * request first runs through the overrides here. Each callback is logged and then forwarded to the
 * caller's listener when one was given. onAdLoaded also keeps the controller that show later uses,
 * so show does nothing until a load has succeeded. Recycle state comes from the AdRequest built by
 * the latest load.
 */
package com.galrato.c.interfaces.video;

import android.app.Activity;

import com.galrato.c.common.log.Logger;
import com.galrato.c.ad.AdRequest;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.common.STTBasicAd;

public class STTFullScreenVideoAd2 extends STTBasicAd implements STTFullScreenVideoAdListener2{
    static final String TAG="STTFullScreenVideoAd2";

    private Activity activity;
    private String codeId;
    /**
     * Caller's listener; it may be null, in which case each callback is only logged.
     */
    private STTFullScreenVideoAdListener2 fullScreenVideoAdListener2;
    /**
     * Null until load runs; while null, isRecycled and recycle both return false.
     */
    private AdRequest adRequest;
    private STTVideoConfig videoSettings;
    /**
     * Assigned only in onAdLoaded; show checks it for null before use.
     */
    private STTAdController sttAdController;

    public STTFullScreenVideoAd2(Activity activity, String codeId, STTFullScreenVideoAdListener2 fullScreenVideoAdListener2, STTVideoConfig videoSettings) {
        this.activity = activity;
        this.fullScreenVideoAdListener2 = fullScreenVideoAdListener2;
        this.codeId = codeId;
        this.videoSettings = videoSettings;
    }

    public void load(){
        Logger.log(TAG,"load");
        AdRequest.Builder builder = new AdRequest.Builder(activity)
                .setPlacementId(codeId);
        builder.supportVideo = true;
        // The download confirm listener is inherited from STTBasicAd and handed on to the request.
        builder.downloadListener = sttDownloadConfirmListener;
        builder.videoConfig = videoSettings;
        builder.screenType = 1;
        // Each call to load replaces adRequest, so recycle and isRecycled act only on the most
        // recent request.
        adRequest = builder.build();

        adRequest.loadFullScreenVideo(this,true,2);
    }

    public void show(){
        boolean loaded = sttAdController!=null;
        Logger.log(TAG,"show arg(%s,%s)",loaded,isRecycled());
        // Without a controller, show returns quietly and no error reaches the listener.
        if (loaded ){
            sttAdController.show();
        }
    }

    @Override
    public boolean isRecycled() {
        if(adRequest!=null){
            return adRequest.isRecycled();
        }else {
            return false;
        }
    }

    @Override
    public boolean recycle() {
        Logger.log(TAG,"recycle");
        if(adRequest!=null){
            return adRequest.recycle();
        }else{
            return false;
        }
    }

    @Override
    public void onAdLoaded(STTAdController sttAdController) {
        Logger.log(TAG,"onAdLoaded(%s)",fullScreenVideoAdListener2!=null);
        // The controller is stored before forwarding, so a listener that calls show from inside
        // onAdLoaded already finds it set.
        this.sttAdController = sttAdController;
        if (fullScreenVideoAdListener2!=null){
            fullScreenVideoAdListener2.onAdLoaded(sttAdController);
        }
    }

    @Override
    public void onAdVideoCached() {
        Logger.log(TAG,"onAdVideoCached(%s)",fullScreenVideoAdListener2!=null);
        if (fullScreenVideoAdListener2!=null){
            fullScreenVideoAdListener2.onAdVideoCached();
        }
    }

    @Override
    public void onAdShow() {
        Logger.log(TAG,"onAdShow(%s)",fullScreenVideoAdListener2!=null);
        if (fullScreenVideoAdListener2!=null){
            fullScreenVideoAdListener2.onAdShow();
        }
    }

    @Override
    public void onAdExposure() {
        Logger.log(TAG,"onAdExposure(%s)",fullScreenVideoAdListener2!=null);
        if (fullScreenVideoAdListener2!=null){
            fullScreenVideoAdListener2.onAdExposure();
        }
    }

    @Override
    public void onAdClicked() {
        Logger.log(TAG,"onAdClicked(%s)",fullScreenVideoAdListener2!=null);
        if (fullScreenVideoAdListener2!=null){
            fullScreenVideoAdListener2.onAdClicked();
        }
    }

    @Override
    public void onAdVideoCompleted() {
        Logger.log(TAG,"onAdVideoComplete(%s)",fullScreenVideoAdListener2!=null);
        if (fullScreenVideoAdListener2!=null){
            fullScreenVideoAdListener2.onAdVideoCompleted();
        }
    }

    @Override
    public void onAdDismissed() {
        Logger.log(TAG,"onAdDismissed(%s)",fullScreenVideoAdListener2!=null);
        if (fullScreenVideoAdListener2!=null){
            fullScreenVideoAdListener2.onAdDismissed();
        }
    }

    @Override
    public void onAdError(STTAdError sttAdError) {
        // The error is forwarded unchanged; this class does no retry of its own.
        Logger.log(TAG,"onAdError(%s,%s,%s)",fullScreenVideoAdListener2!=null,sttAdError.getCode(),sttAdError.getMessage());
        if (fullScreenVideoAdListener2!=null){
            fullScreenVideoAdListener2.onAdError(sttAdError);
        }
    }
}
