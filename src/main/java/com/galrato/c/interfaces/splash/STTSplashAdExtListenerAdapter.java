/*
 * Gives empty bodies for the three extra splash callbacks, so a subclass overrides only the ones
 * it needs.
 */
package com.galrato.c.interfaces.splash;

import com.galrato.c.interfaces.STTAdController;

public class STTSplashAdExtListenerAdapter extends STTSplashAdListenerAdapter implements STTSplashAdExtListener {
    @Override
    public void onAdLoaded(STTAdController sttController) {

    }
    @Override
    public void onAdTick(long millisUntilFinished) {

    }

    @Override
    public void onAdSkip() {

    }
}
