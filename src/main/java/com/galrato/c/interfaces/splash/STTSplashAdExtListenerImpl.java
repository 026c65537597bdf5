/*
 * Wraps a splash ad listener and relays each callback to it, keeping the slot index and code id
 * given at construction. The callbacks common to all splash listeners are forwarded whenever a
 * delegate is set, while tick, skip and loaded reach the delegate only when it is also an extended
 * listener, so a plain listener never sees them. The delegate can be replaced through the setter,
 * and every callback does nothing while it is null.
 */
package com.galrato.c.interfaces.splash;

import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;

/**
 * 开屏广告的重定向代理
 */
public class STTSplashAdExtListenerImpl implements STTSplashAdExtListener {

    /**
     * Typed as the base listener so the constructor accepts plain listeners; the extended
     * callbacks cast it only after an instanceof check.
     */
    STTSplashAdListener sttSplashAdExtListener;

    private int index;

    private String codeId;

    public STTSplashAdExtListenerImpl(int index, String codeId, STTSplashAdListener sttSplashAdExtListener) {
        this.codeId = codeId;
        this.index = index;
        this.sttSplashAdExtListener = sttSplashAdExtListener;
    }

    public void setSttSplashAdExtListener(STTSplashAdExtListener sttSplashAdExtListener){
        this.sttSplashAdExtListener=sttSplashAdExtListener;
    }

    public int getIndex() {
        return index;
    }

    public String getCodeId() {
        return codeId;
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        // instanceof is already false for null, so with no delegate or a plain one the tick is
        // dropped.
        if (sttSplashAdExtListener != null && sttSplashAdExtListener instanceof STTSplashAdExtListener) {
                ((STTSplashAdExtListener) sttSplashAdExtListener).onAdTick(millisUntilFinished);
        }
    }

    @Override
    public void onAdSkip() {
        if (sttSplashAdExtListener != null && sttSplashAdExtListener instanceof STTSplashAdExtListener) {
            ((STTSplashAdExtListener) sttSplashAdExtListener).onAdSkip();
        }
    }

    @Override
    public void onAdLoaded(STTAdController adController) {
        // Routes through the three-argument overload, passing the index and code id stored at
        // construction.
        onAdLoaded(adController,index,codeId);
    }

    public void onAdLoaded(STTAdController adController, int index, String codeId) {
        if (sttSplashAdExtListener != null && sttSplashAdExtListener instanceof STTSplashAdExtListener) {
                ((STTSplashAdExtListener) sttSplashAdExtListener).onAdLoaded(adController);
        }
    }

    @Override
    public void onAdError(STTAdError error) {
        if (sttSplashAdExtListener != null) sttSplashAdExtListener.onAdError(error);
    }

    @Override
    public void onAdClicked() {
        if (sttSplashAdExtListener != null) sttSplashAdExtListener.onAdClicked();
    }

    @Override
    public void onAdShow() {
        if (sttSplashAdExtListener != null) sttSplashAdExtListener.onAdShow();
    }

    @Override
    public void onAdExposure() {
        if (sttSplashAdExtListener != null) sttSplashAdExtListener.onAdExposure();
    }

    @Override
    public void onAdDismissed() {
        if (sttSplashAdExtListener != null) sttSplashAdExtListener.onAdDismissed();
    }
}
