/*
 * Adds a full-screen video load callback that receives the ad controller.
 */
package com.galrato.c.interfaces.video;

import com.galrato.c.interfaces.STTAdController;

public interface STTFullScreenVideoAdListenerExt extends STTFullScreenVideoAdListener {
    void onAdLoaded(STTAdController sttAdController);
}
