/*
 * Base implementation of STTNativeMediaAdData that reports a non-video item: queries return 0,
 * false or -1, and every playback, mute and binding method does nothing. A subclass overrides only
 * the members it supports and keeps these defaults for the rest.
 */
package com.galrato.c.interfaces.feedlist;

import android.view.View;

import com.galrato.c.common.lifecycle.Recyclable;
import com.galrato.c.interfaces.STTVideoConfig;

public class STTNativeMediaAdDataAdapter extends Recyclable implements STTNativeMediaAdData {
    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public boolean isVideoAd() {
        return false;
    }

    @Override
    public void startVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public int getVideoCurrentPosition() {
        return 0;
    }

    @Override
    public void setVideoMute(boolean enable) {

    }

    @Override
    public boolean isVideoAdExposured() {
        return false;
    }

    @Override
    public void onVideoAdExposured(View view) {

    }

    @Override
    public boolean isBindMediaView() {
        return false;
    }

    /**
     * Both bindMediaView overloads ignore the view, config and listener, so this class never fires
     * any media callback.
     */
    @Override
    public void bindMediaView(STTMediaAdView adView, STTNativeAdMediaListener listener) {

    }

    @Override
    public void bindMediaView(STTMediaAdView adView, STTVideoConfig config, STTNativeAdMediaListener listener) {

    }

    @Override
    public int getMediaWidth() {
        // Width and height return -1, unlike the 0 from the other numeric getters, so an unset
        // size differs from a measured zero.
        return -1;
    }

    @Override
    public int getMediaHeight() {
        return -1;
    }
}
