/*
 * Wraps a full-screen video placement that also carries a reward name, reward amount and user id.
 * load copies these fields, the volume flag and the download listener into an AdRequest, then
 * starts loading through that request's loadFullScreenVideo, with this object as listener. Results
 * come back through the listener methods below, which forward each event to the caller's listener
 * when it is set. onAdLoaded stores the controller that show depends on, so show works only after
 * a successful load.
 */
package com.galrato.c.interfaces.video;

import android.app.Activity;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.common.STTBasicAd;

@Deprecated
public class STTFullScreenRewardVideoAd extends STTBasicAd implements STTFullScreenVideoAdListenerExt {

    private String codeId;
    private String rewardName;
    private int rewardAmount;
    private String userId;
    private boolean volumnOn;
    /**
     * Typed as the base listener interface, so onAdLoaded can reach it only after an instanceof
     * check.
     */
    private STTFullScreenVideoAdListener rewardVideoAdListener;
    /**
     * Null until load runs; recycle and isRecycled return false in that case.
     */
    private AdRequest adreq;
    /**
     * Set only by onAdLoaded, and read by show.
     */
    private STTAdController adController;

    public STTFullScreenRewardVideoAd(String codeId, String rewardName, int rewardAmount, String userId, boolean volumnOn, STTFullScreenVideoAdListener rewardVideoAdListener) {
        this.codeId = codeId;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.userId = userId;
        this.volumnOn = volumnOn;
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    public void load(Activity act) {
        AdRequest.Builder builder = new AdRequest.Builder(act).setPlacementId(codeId);
        builder.rewardName = rewardName;
        builder.rewardAmount = rewardAmount;
        builder.userId = userId;
        builder.downloadListener = sttDownloadConfirmListener;
        // The volume flag is passed as the builder's autoPlay value.
        builder.autoPlay = volumnOn;
        adreq = builder.build();
        // This call passes true with 1. loadAndShow passes false with 1 and sets no download
        // listener, and these are the only differences in how the two build their requests.
        adreq.loadFullScreenVideo(this, true, 1);
    }

    /**
     * 如果上一次show失败，看此方法是是否返回false，为false，需要重新走流程
     */
    public boolean show() {
        // A null controller or STTAdController.EMPTY means no usable load yet. This show takes no
        // Activity, unlike the express variant.
        if (adController != null && adController != STTAdController.EMPTY) {
            if (this.adController.show()) {
                return true;
            }
        }
        // Runs when the controller is missing or its show returns false. Error 39 reaches the
        // caller's listener and false is returned.
        onAdError(new STTAdError(39, "展示失败"));
        return false;

    }

    private void loadAndShow(Activity act) {
        AdRequest.Builder builder = new AdRequest.Builder(act).setPlacementId(codeId);
        builder.rewardName = rewardName;
        builder.rewardAmount = rewardAmount;
        builder.userId = userId;
        builder.autoPlay = volumnOn;
        adreq = builder.build();
        adreq.loadFullScreenVideo(this, false, 1);
    }

    @Override
    public boolean recycle() {
        return adreq != null ? adreq.recycle() : false;
    }

    @Override
    public boolean isRecycled() {
        return adreq != null ? adreq.isRecycled() : false;
    }

    @Override
    public void onAdError(STTAdError err) {
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdError(err);
    }

    @Override
    public void onAdClicked() {
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdClicked();
    }


    @Override
    public void onAdShow() {
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdShow();
    }

    @Override
    public void onAdVideoCompleted() {
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdVideoCompleted();
    }

    @Override
    public void onAdExposure() {
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdExposure();
    }

    @Override
    public void onAdDismissed() {
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdDismissed();
    }

    @Override
    public void onAdLoaded(STTAdController adController) {
        this.adController = adController;
        // The base listener has no onAdLoaded, so only an STTFullScreenVideoAdListenerExt listener
        // hears of the load. The controller is stored either way, so show still works.
        if (rewardVideoAdListener != null && rewardVideoAdListener instanceof STTFullScreenVideoAdListenerExt) {
            ((STTFullScreenVideoAdListenerExt) rewardVideoAdListener).onAdLoaded(adController);
        }
    }

}
