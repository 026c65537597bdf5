package com.galrato.c.interfaces.feedlist;

import android.view.View;

import com.galrato.c.interfaces.STTVideoConfig;

/**
 * 自渲染广告的视频部分
 */
public interface STTNativeMediaAdData {

    int getAppStatus();

    boolean isVideoAd();

    void startVideo();

    void stopVideo();

    void pauseVideo();

    void resumeVideo();

    int getVideoDuration();

    int getVideoCurrentPosition();

    void setVideoMute(boolean mute);

    boolean isVideoAdExposured();

    void onVideoAdExposured(View view);

    boolean isBindMediaView();

    void bindMediaView(STTMediaAdView mediaAdView, STTNativeAdMediaListener listener);

    void bindMediaView(STTMediaAdView mediaAdView, STTVideoConfig videoConfig, STTNativeAdMediaListener listener);

    int getMediaWidth();

    int getMediaHeight();
}
