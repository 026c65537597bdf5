package com.galrato.c.v.b.adcontrol;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galrato.c.interfaces.STTAdExtras;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.feedlist.BindParameter;
import com.galrato.c.interfaces.feedlist.STTAdDataListener;
import com.galrato.c.interfaces.feedlist.STTAdLoadListener;
import com.galrato.c.interfaces.feedlist.STTMediaAdView;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeAdListener;
import com.galrato.c.interfaces.feedlist.STTNativeAdMediaListener;

import java.util.List;
import java.util.Map;

public class EmptyNativeAdData implements STTNativeAdData {

    @Override
    public void bindActivity(Activity activity) {

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public List<String> getImageList() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public int getDataSource() {
        return 0;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public boolean load(STTAdLoadListener l) {
        // The listener is called synchronously on the caller's thread before load returns; a null
        // l throws NullPointerException.
        l.onLoadCompleted();
        return true;
    }

    @Override
    public boolean isLoaded() {
        // Returns true without any load call, so callers that check isLoaded before load go
        // straight to the loaded path.
        return true;
    }

    @Override
    public boolean showAdView() {
        return false;
    }

    @Override
    public boolean isVideoAd() {
        return false;
    }

    @Override
    public void startVideo() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void setVideoMute(boolean mute) {

    }

    @Override
    public void onVideoAdExposured(View view) {

    }

    @Override
    public boolean isVideoAdExposured() {
        return false;
    }

    @Override
    public boolean isBindMediaView() {
        return false;
    }

    @Override
    public void bindMediaView(STTMediaAdView view, STTVideoConfig config, STTNativeAdMediaListener listener) {

    }

    @Override
    public void bindMediaView(STTMediaAdView view, STTNativeAdMediaListener listener) {

    }

    @Override
    public View bindView(View clickView, ViewGroup.LayoutParams vlps, FrameLayout.LayoutParams flps, List<View> invibles, View cl, STTNativeAdListener adListener) {
        // Returns null like the other bind overloads, so a caller gets no view to add to its
        // layout.
        return null;
    }

    @Override
    public View bindView(View clickView, ViewGroup.LayoutParams vlps, FrameLayout.LayoutParams flps, List<View> invibles, STTNativeAdListener adListener) {
        return null;
    }

    @Override
    public View bindView(View clickView, ViewGroup.LayoutParams vlps, FrameLayout.LayoutParams flps, List<View> invibles, STTNativeAdListener adListener, Map<String, String> keys) {
        return null;
    }

    @Override
    public View bindView(BindParameter params) {
        return null;
    }

    @Override
    public int getVideoCurrentPosition() {
        // Position, duration, media width and media height return -1, while data source, pattern
        // type and app status return 0.
        return -1;
    }

    @Override
    public int getVideoDuration() {
        return -1;
    }

    @Override
    public boolean recycle() {
        // Nothing is held, so recycle returns false and isRecycled stays false even after it is
        // called.
        return false;
    }

    @Override
    public boolean isRecycled() {
        return false;
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public void resume() {

    }

    @Override
    public int getMediaWidth() {
        return -1;
    }

    @Override
    public int getMediaHeight() {
        return -1;
    }

    @Override
    public STTAdExtras getAdExtras() {
        // Unlike the other object getters this returns a shared constant rather than null, so
        // getStringExtra lookups go to that object.
        return STTAdExtras.EMPTY;
    }

    @Override
    public View bindAdData(BindParameter params, STTAdDataListener listener) {
        return null;
    }
}
