// 穿山甲(CSJ) SDK com.bytedance.sdk.openadsdk.TTFeedAd 的替身：信息流自渲染广告；替身只出图文广告，没有视频
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTFeedAd extends TTNativeAd {

    TTFeedAd(Context context, AdSlot adSlot, int index) {
        super(context, adSlot, index);
    }

    // 图文广告不播放视频，监听不会被回调
    public void setVideoAdListener(VideoAdListener listener) {
    }

    public TTImage getVideoCoverImage() {
        return null;
    }

    public double getVideoDuration() {
        return 0;
    }

    // 图文广告没有视频视图，给一个空白视图
    public View getAdView() {
        return new View(context);
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
