/*
 * Extends the splash ad listener with callbacks for a successful load, countdown ticks and skip
 * clicks, passing the ad controller on load.
 */
package com.galrato.c.interfaces.splash;

import com.galrato.c.interfaces.STTAdController;

public interface STTSplashAdExtListener extends STTSplashAdListener {
    /**
     * 广告载入成功
     */
    void onAdLoaded(STTAdController adController);

    /**
     * 倒计时回调
     * @param millisUntilFinished 剩余毫秒数
     */
    void onAdTick(long millisUntilFinished);

    /**
     * 跳过按钮被点击
     */
   void onAdSkip();
}
