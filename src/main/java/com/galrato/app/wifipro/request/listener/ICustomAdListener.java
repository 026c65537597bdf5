package com.galrato.app.wifipro.request.listener;

import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeExpressAdData;

import java.util.List;

/**
 * STTAdManager 各类广告回调的统一接口
 */
public interface ICustomAdListener {
    void onAdLoaded(STTAdController controller);

    void onAdError(STTAdError error);

    void onADRenderSuccess();

    void onADRenderFail();

    void onADClosed();

    void onAdDismissed();

    void onAdLoadedList(List<STTNativeExpressAdData> list);

    void onZAdLoadedList(List<STTNativeAdData> list);

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(STTAdError error);

    void onVideoCache();

    void onReward();

    void onAdTick();

    void onAdSkip();
}
