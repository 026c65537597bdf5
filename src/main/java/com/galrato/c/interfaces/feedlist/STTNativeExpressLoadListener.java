/*
 * Declares the load callback for express ads, which receives a list of ad items on success, while
 * errors go to onAdError.
 */
package com.galrato.c.interfaces.feedlist;

import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTBaseListener;

import java.util.List;

/**
 * {@link STTNativeExpressLoadListener} 声明了广告加载的回调
 *
 */
public interface STTNativeExpressLoadListener extends STTBaseListener {
    /**
     * A listener whose two callbacks ignore their arguments, so a caller can pass it instead of
     * null when no reaction is wanted.
     */
    STTNativeExpressLoadListener EMPTY = new STTNativeExpressLoadListener() {
        @Override
        public void onAdError(STTAdError error) {}
        @Override
        public void onAdLoaded(List<STTNativeExpressAdData> listNativeAdData) {}
    };

    /**
     * 广告加载成功
     *
     * @param listNativeAdData
     */
    void onAdLoaded(List<STTNativeExpressAdData> listNativeAdData);
}
