/*
 * Wraps one express reward-video placement for callers. load builds an AdRequest from the
 * placement id and volume flag. If AdRequest.checkInit accepts this ad, load hands the request to
 * the AdLoader service, with this object as listener. The loader's results come back through the
 * listener methods below, which log and then pass each event to the caller's listener when one was
 * given. onAdLoaded also stores the controller that show needs, so the order is load, wait for
 * onAdLoaded, then show.
 */
package com.galrato.c.interfaces.video;

import android.app.Activity;
import android.content.Context;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdType;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.util.ListenerWrapper;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.common.STTBasicAd;
import com.galrato.services.ServiceLocator;
import com.galrato.c.services.loader.AdLoader;

public class STTExpressRewardVideoAd extends STTBasicAd implements STTExpressRewardVideoAdListener {

    static final String TAG = "STTExpressRewardVideoAd";
    private String codeId;
    private boolean volumeOn;
    private STTExpressRewardVideoAdListener rewardVideoAdListener;
    /**
     * Request built by the latest load. It stays null before the first load, and then recycle and
     * isRecycled both return false.
     */
    private AdRequest adreq;
    /**
     * Assigned only in onAdLoaded. show treats null and STTAdController.EMPTY alike as not ready.
     */
    private STTAdController adController;

    public STTExpressRewardVideoAd(String codeId, boolean volumeOn, STTExpressRewardVideoAdListener rewardVideoAdListener) {
        this.codeId = codeId;
        this.volumeOn = volumeOn;
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    public void load(Context context) {
        Logger.log(TAG, "load");

        AdRequest.Builder builder = new AdRequest.Builder(context).setPlacementId(codeId);
        // The volume flag travels in the builder's autoPlay field; no other field carries it.
        builder.autoPlay = volumeOn;
        builder.downloadListener = sttDownloadConfirmListener;
        // adreq is stored before the init check, so recycle and isRecycled act on this request
        // even when checkInit fails and nothing is loaded.
        adreq = builder.build();

        // When checkInit returns false, load sends no request and calls no listener method itself.
        if (AdRequest.checkInit(this)) {
            adreq.adType = AdType.REWARD_VIDEO;
            adreq.extraType = 2;
            adreq.loadOnly = true;
            adreq.loadStartTime = System.currentTimeMillis();
            // The request's listener and the wrapped argument passed to loadRewardVideo are both
            // this object, so every result is routed through the forwarding methods below.
            adreq.listener = this;

            AdLoader loader = ServiceLocator.getServiceUnchecked(AdLoader.class);
            loader.loadRewardVideo(adreq, ListenerWrapper.requireNonNull(this));
        }
    }

    public boolean show(Activity act) {
        // Readiness needs a real controller from onAdLoaded; calling show before the load finishes
        // lands on the error path.
        boolean ready = adController != null && adController != STTAdController.EMPTY;
        Logger.log(TAG, "show arg(%s,%s)", ready, isRecycled());
        if (ready) {
            boolean shown = adController.show(act);
            Logger.log(TAG, "show rlt(%s)", shown);
            if (shown) return true;
        }
        // Reached both when no controller is ready and when the controller's show returns false.
        // Error 39 goes through onAdError, so the caller's listener is told as well as getting
        // false back.
        onAdError(new STTAdError(39, "展示失败"));
        return false;
    }

    @Override
    public boolean recycle() {
        Logger.log(TAG, "recycle");
        return adreq != null ? adreq.recycle() : false;
    }

    @Override
    public boolean isRecycled() {
        return adreq != null ? adreq.isRecycled() : false;
    }

    @Override
    public void onAdLoaded(STTAdController adController) {
        // Logs whether a controller was already held before the new one replaces it.
        Logger.log(TAG, "onAdLoaded(%s)", this.adController != null);
        this.adController = adController;
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdLoaded(adController);
    }

    @Override
    public void onAdClicked() {
        Logger.log(TAG, "onAdClicked(%s)", rewardVideoAdListener != null);
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdClicked();
    }

    @Override
    public void onAdShow() {
        Logger.log(TAG, "onAdShow(%s)", rewardVideoAdListener != null);
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdShow();
    }

    @Override
    public void onAdVideoCompleted() {
        Logger.log(TAG, "onAdVideoCompleted(%s)", rewardVideoAdListener != null);
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdVideoCompleted();
    }

    @Override
    public void onAdExposure() {
        Logger.log(TAG, "onAdExposure(%s)", rewardVideoAdListener != null);
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdExposure();
    }

    @Override
    public void onReward() {
        Logger.log(TAG, "onReward(%s)", rewardVideoAdListener != null);
        if (rewardVideoAdListener != null) rewardVideoAdListener.onReward();
    }

    @Override
    public void onAdDismissed() {
        Logger.log(TAG, "onAdDismissed(%s)", rewardVideoAdListener != null);
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdDismissed();
    }

    @Override
    public void onAdError(STTAdError error) {
        // Logs the error code and message before forwarding, even when no caller listener is set.
        Logger.log(TAG, "onAdError(%s,%s,%s)", rewardVideoAdListener != null, error.getCode(), error.getMessage());
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdError(error);
    }

    @Override
    public void onAdVideoCached() {
        Logger.log(TAG, "onAdVideoCached(%s)", rewardVideoAdListener != null);
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdVideoCached();
    }
}
