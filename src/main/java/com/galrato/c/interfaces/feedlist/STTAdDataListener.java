/*
 * Listener for an ad's exposure, click and error events. EMPTY is a shared no-op instance for
 * callers that must pass a listener but want no callbacks.
 */
package com.galrato.c.interfaces.feedlist;

import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTBaseListener;

/**
 *  广告数据监听器，可以监听曝光、点击和错误
 */
public interface STTAdDataListener extends STTBaseListener {

    /**
     * 广告曝光
     */
    void onADExposed();

    /**
     * 广告点击
     */
    void onADClicked();

    /**
     * 空广告数据监听器，方便一些需要数据监听的场景屏蔽回调
     */
    STTAdDataListener EMPTY = new STTAdDataListener() {
        // All three methods are empty, including onAdError from STTBaseListener.
        @Override
        public void onAdError(STTAdError errorInfo) {

        }

        @Override
        public void onADClicked() {

        }

        @Override
        public void onADExposed() {

        }
    };


}
