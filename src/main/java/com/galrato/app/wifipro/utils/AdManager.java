package com.galrato.app.wifipro.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.galrato.app.wifipro.request.app.AppConfig;
import com.galrato.app.wifipro.request.listener.ICustomAdListener;
import com.galrato.app.wifipro.request.manager.STTAdManager;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeExpressAdData;

import java.util.List;

/**
 * 激励视频与插屏的简便入口（STTAdManager 之上），并做热云统计
 */
public class AdManager {

    public interface RewardCallback {
        void reward();
    }

    /** 播放激励视频，获得奖励时回调 */
    public static void PlayRewardAd(Activity activity, String key, RewardCallback callback) {
        STTAdManager.getInstance().loadRewardAd(activity, key, new TrackListener(activity, callback));
    }

    /** 插屏：AdActivity 自己加载（再加载一次会回收它那条），这里只做热云统计 */
    public static void showScreen(Activity activity, String key) {
        if (AppConfig.adConfigMap != null && !TextUtils.isEmpty(AppConfig.adConfigMap.get(key))) {
            TrackManager.showChaP(activity);
        }
    }

    private static class TrackListener implements ICustomAdListener {
        private Activity activity;
        private RewardCallback callback;

        TrackListener(Activity activity, RewardCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onAdShow() {
            TrackManager.showVideo(activity);
        }

        @Override
        public void onAdClicked() {
            TrackManager.clickVideo(activity);
        }

        @Override
        public void onReward() {
            callback.reward();
        }

        @Override public void onAdLoaded(STTAdController controller) {}
        @Override public void onAdError(STTAdError error) {}
        @Override public void onADRenderSuccess() {}
        @Override public void onADRenderFail() {}
        @Override public void onADClosed() {}
        @Override public void onAdDismissed() {}
        @Override public void onAdLoadedList(List<STTNativeExpressAdData> list) {}
        @Override public void onZAdLoadedList(List<STTNativeAdData> list) {}
        @Override public void onAdExposure() {}
        @Override public void onVideoStart() {}
        @Override public void onVideoPause() {}
        @Override public void onVideoResume() {}
        @Override public void onVideoCompleted() {}
        @Override public void onVideoError(STTAdError error) {}
        @Override public void onVideoCache() {}
        @Override public void onAdTick() {}
        @Override public void onAdSkip() {}
    }
}
