/*
 * Forwards every video callback from the SDK's NativeADMediaListener to an
 * STTNativeAdMediaListener, one to one and with the same arguments. The only conversion is the
 * error callback, which rewraps the SDK error as an STTAdError. The wrapped listener must be
 * non-null because each callback calls it without a check.
 */
package com.galrato.feedlist.gdt;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.feedlist.STTNativeAdMediaListener;

public final class MediaListenerAdapter implements NativeADMediaListener{

    private STTNativeAdMediaListener listener;

    public MediaListenerAdapter(STTNativeAdMediaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoInit() {
        listener.onVideoInit();
    }

    @Override
    public void onVideoLoading() {
        listener.onVideoLoading();
    }

    @Override
    public void onVideoReady() {
        listener.onVideoReady();
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        listener.onVideoLoaded(videoDuration);
    }

    @Override
    public void onVideoStart() {
        listener.onVideoStart();
    }

    @Override
    public void onVideoPause() {
        listener.onVideoPause();
    }

    @Override
    public void onVideoResume() {
        listener.onVideoResume();
    }

    @Override
    public void onVideoCompleted() {
        listener.onVideoCompleted();
    }

    @Override
    public void onVideoError(AdError adError) {
        // The SDK error code and message are copied into a new STTAdError, and no other fields are
        // kept.
        listener.onVideoError(new STTAdError(adError.getErrorCode(),adError.getErrorMsg()));
    }

    @Override
    public void onVideoStop() {
        listener.onVideoStop();
    }

    @Override
    public void onVideoClicked() {
        listener.onVideoClicked();
    }
}
