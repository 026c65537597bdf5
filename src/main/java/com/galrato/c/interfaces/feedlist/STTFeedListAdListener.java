package com.galrato.c.interfaces.feedlist;

import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTBaseListener;

import java.util.List;

/**
 * 信息流模板广告监听器
 */
public interface STTFeedListAdListener extends STTBaseListener {
    STTFeedListAdListener EMPTY = new STTFeedListAdListener() {
        @Override
        public void onAdError(STTAdError error) {}
        @Override
        public void onAdLoaded(List<STTAdView> list) {}
        @Override
        public void onAdClicked(STTAdView adView) {}
        @Override
        public void onAdDismissed(STTAdView adView) {}
        @Override
        public void onADExposed(STTAdView adView) {}
        @Override
        public void onVideoLoad() {}
        @Override
        public void onVideoPause() {}
        @Override
        public void onVideoStart() {}
    };

    void onAdLoaded(List<STTAdView> list);

    void onAdClicked(STTAdView adView);

    void onAdDismissed(STTAdView adView);

    void onADExposed(STTAdView adView);

    void onVideoLoad();

    void onVideoPause();

    void onVideoStart();
}
