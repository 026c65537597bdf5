package com.galrato.c.interfaces.splash;

import com.galrato.c.interfaces.STTBaseListener;

public interface STTSplashAdListener extends STTBaseListener {

    void onAdClicked();

    void onAdShow();

    void onAdExposure();

    void onAdDismissed();
}
