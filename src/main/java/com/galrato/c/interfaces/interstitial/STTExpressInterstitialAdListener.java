/*
 * Declares the callbacks of an express interstitial ad for load, show, exposure, click, dismissal,
 * video completion and video caching. Load hands over an STTAdController, and failures go to
 * onAdError.
 */
package com.galrato.c.interfaces.interstitial;

import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTBaseListener;

public interface STTExpressInterstitialAdListener extends STTBaseListener {
    /**
     * All eight callbacks are empty, so callers can pass this instead of null when they ignore
     * every event.
     */
    STTExpressInterstitialAdListener EMPTY = new STTExpressInterstitialAdListener() {
        @Override
        public void onAdLoaded(STTAdController listener) {

        }

        @Override
        public void onAdError(STTAdError adError) {

        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdExposure() {

        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdDismissed() {

        }

        @Override
        public void onAdVideoComplete() {

        }

        @Override
        public void onAdVideoCached() {

        }
    };
    /**
     * Although the parameter is named listener, it holds the STTAdController.
     */
    void onAdLoaded(STTAdController listener);

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    void onAdVideoComplete();
    void onAdVideoCached();
}
