package com.galrato.c.interfaces.video;

import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTBaseListener;

public interface STTFullScreenVideoAdListener extends STTBaseListener {
    STTFullScreenVideoAdListener EMPTY = new STTFullScreenVideoAdListener() {
        @Override
        public void onAdError(STTAdError error) {}
        @Override
        public void onAdClicked() {}
        @Override
        public void onAdShow() {}
        @Override
        public void onAdVideoCompleted() {}
        @Override
        public void onAdExposure() {}
        @Override
        public void onAdDismissed() {}
    };

    void onAdClicked();

    void onAdShow();

    void onAdVideoCompleted();

    void onAdExposure();

    void onAdDismissed();
}
