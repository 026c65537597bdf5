// 穿山甲(CSJ) SDK com.bytedance.sdk.openadsdk.TTRewardVideoAd 的替身：激励视频，像全屏视频一样播放，播完验证奖励
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    private final AdSlot adSlot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        TTFullScreenVideoAd.play(activity, "激励视频 " + adSlot.codeId, listener, true);
    }

    public interface RewardAdInteractionListener extends TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        void onRewardVerify(boolean rewardVerify);
    }
}
