package com.galrato.c.interfaces.feedlist;

import com.galrato.c.interfaces.STTAdError;

/**
 * 在回调客户端的曝光、点击之前先做处理
 */
public abstract class STTNativeAdCallbackInterceptor implements STTNativeAdListener {

    private final STTAdDataListener listener;

    public STTNativeAdCallbackInterceptor(STTAdDataListener listener) {
        this.listener = listener;
    }

    public abstract void onCallbackADExposedBefore();

    public abstract void onCallbackADClickedBefore();

    @Override
    public void onADExposed() {
        onCallbackADExposedBefore();
        listener.onADExposed();
    }

    @Override
    public void onADClicked() {
        onCallbackADClickedBefore();
        listener.onADClicked();
    }

    @Override
    public void onAdError(STTAdError error) {
        listener.onAdError(error);
    }
}
