/*
 * Loads and shows one reward video for a single code id, passing reward name, amount, user id and
 * the volume flag to an AdRequest with this object as its listener. Callbacks from the request
 * land in the overrides here and are forwarded to the caller's listener when it is non-null. The
 * controller received in onAdLoaded is what show uses, and recycle state comes from the request of
 * the most recent load.
 */
package com.galrato.c.interfaces.video;

import android.app.Activity;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.common.STTBasicAd;

public class STTRewardVideoAd extends STTBasicAd implements STTRewardVideoAdListener2 {

    private String codeId;
    private String rewardName;
    private int rewardAmount;
    private String userId;
    private boolean volumnOn;
    /**
     * Declared as STTRewardVideoAdListener; only a listener that also implements
     * STTRewardVideoAdListener2 is told about onAdLoaded.
     */
    private STTRewardVideoAdListener rewardVideoAdListener;
    private AdRequest adRequest;
    private STTAdController adController;


    public STTRewardVideoAd(String codeId, String rewardName, int rewardAmount, String userId, boolean volumnOn, STTRewardVideoAdListener rewardVideoAdListener) {
        this.codeId = codeId;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.userId = userId;
        this.volumnOn = volumnOn;
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    public void load(Activity activity) {
        AdRequest.Builder builder = new AdRequest.Builder(activity)
                .setPlacementId(codeId);
        builder.rewardName = rewardName;
        builder.rewardAmount = rewardAmount;
        builder.userId = userId;
        builder.downloadListener = sttDownloadConfirmListener;
        // The volume flag travels in the builder's autoPlay field.
        builder.autoPlay = volumnOn;
        adRequest = builder.build();

        // Replaces any earlier request, so recycle and isRecycled follow only the latest one.
        adRequest.loadRewardVideo(STTRewardVideoAd.this, true);
    }

    public boolean show() {
        if ((adController != null) && (adController != STTAdController.EMPTY)) {
            if (adController.show()) {
                return true;
            }
        }
        // A failed show goes through this class's own onAdError, so the caller's listener gets
        // error code 39 when there is no controller, the controller is EMPTY, or its show returned
        // false.
        onAdError(new STTAdError(39, "展示失败"));
        return false;
    }

    /**
     * Builds the same request as load except for the download confirm listener, and passes false
     * to loadRewardVideo where load passes true.
     */
    private void loadAndShow(Activity activity) {
        AdRequest.Builder builder = new AdRequest.Builder(activity)
                .setPlacementId(codeId);
        builder.rewardName = rewardName;
        builder.rewardAmount = rewardAmount;
        builder.userId = userId;
        builder.autoPlay = volumnOn;
        adRequest = builder.build();
        adRequest.loadRewardVideo(STTRewardVideoAd.this, false);
    }


    @Override
    public boolean recycle() {
        if (adRequest != null) {
            return adRequest.recycle();
        } else {
            return false;
        }
    }

    @Override
    public boolean isRecycled() {
        if (adRequest != null) {
            return adRequest.isRecycled();
        } else {
            return false;
        }
    }

    @Override
    public void onAdLoaded(STTAdController sttAdController) {
        this.adController = sttAdController;
        // The instanceof check decides whether the load event reaches the caller at all.
        if ((rewardVideoAdListener != null) && (rewardVideoAdListener instanceof STTRewardVideoAdListener2)) {
            ((STTRewardVideoAdListener2)rewardVideoAdListener).onAdLoaded(sttAdController);
        }
    }

    @Override
    public void onAdClicked() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClicked();
        }
    }

    @Override
    public void onAdShow() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdShow();
        }
    }

    @Override
    public void onAdVideoCompleted() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdVideoCompleted();
        }
    }

    @Override
    public void onAdExposure() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdExposure();
        }
    }

    @Override
    public void onReward() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onReward();
        }
    }

    @Override
    public void onAdDismissed() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdDismissed();
        }
    }

    @Override
    public void onAdError(STTAdError sttAdError) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdError(sttAdError);
        }
    }


}
