package com.galrato.c.interfaces.feedlist;

import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTBaseListener;

import java.util.List;

/**
 * 信息流自渲染广告监听器
 */
public interface STTFeedListNativeAdListener extends STTBaseListener {
    STTFeedListNativeAdListener EMPTY = new STTFeedListNativeAdListener() {
        @Override
        public void onAdError(STTAdError error) {}
        @Override
        public void onAdLoaded(List<STTNativeAdData> list) {}
    };

    void onAdLoaded(List<STTNativeAdData> list);
}
