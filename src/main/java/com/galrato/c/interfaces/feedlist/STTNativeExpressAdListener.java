/*
 * Adds render success, render failure and close callbacks to those inherited from
 * STTAdDataListener.
 */
package com.galrato.c.interfaces.feedlist;

public interface STTNativeExpressAdListener extends STTAdDataListener {

    // 广告渲染成功
    void onADRenderSuccess();

    // 广告渲染失败
    void onADRenderFail();

    // 广告关闭
    void onADClosed();
}
