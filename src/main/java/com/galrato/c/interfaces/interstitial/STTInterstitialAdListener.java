package com.galrato.c.interfaces.interstitial;

import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTBaseListener;

public interface STTInterstitialAdListener extends STTBaseListener {
    STTInterstitialAdListener EMPTY = new STTInterstitialAdListener() {
        @Override
        public void onAdError(STTAdError error) {}
        @Override
        public void onAdClicked() {}
        @Override
        public void onAdDismissed() {}
        @Override
        public void onAdExposure() {}
        @Override
        public void onAdShow() {}
    };

    void onAdClicked();

    void onAdDismissed();

    void onAdExposure();

    void onAdShow();
}
