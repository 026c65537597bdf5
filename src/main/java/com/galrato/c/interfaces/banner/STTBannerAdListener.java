package com.galrato.c.interfaces.banner;

import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTBaseListener;

public interface STTBannerAdListener extends STTBaseListener {
    STTBannerAdListener EMPTY = new STTBannerAdListener() {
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
