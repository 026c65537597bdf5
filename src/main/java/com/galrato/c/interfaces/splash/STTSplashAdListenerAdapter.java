/*
 * Implements every splash listener callback with an empty body, so a caller can subclass it and
 * override only the events it cares about.
 */
package com.galrato.c.interfaces.splash;

import com.galrato.c.interfaces.STTAdError;

public class STTSplashAdListenerAdapter implements STTSplashAdListener {

    @Override
    public void onAdError(STTAdError error) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdExposure() {

    }

    @Override
    public void onAdDismissed() {
    }

}
