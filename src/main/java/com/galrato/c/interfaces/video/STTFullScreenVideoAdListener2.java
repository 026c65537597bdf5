/*
 * Adds a video-cached callback on top of the full-screen listener that receives the ad controller
 * on load.
 */
package com.galrato.c.interfaces.video;

public interface STTFullScreenVideoAdListener2 extends STTFullScreenVideoAdListenerExt {
    void onAdVideoCached();
}
