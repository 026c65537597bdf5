package com.galrato.c.interfaces.feedlist;

import com.galrato.c.interfaces.STTAdError;

/**
 * 自渲染视频广告的播放监听器
 */
public interface STTNativeAdMediaListener {

    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(STTAdError error);

    void onVideoStop();

    void onVideoClicked();
}
