/*
 * Wraps another native ad object and forwards every interface call to it unchanged, returning its
 * result as is. It adds no state or checks of its own, so recycling, loading and binding all act
 * on the wrapped ad. Subclasses extend it by overriding single methods, as NativeAdInterceptor
 * does for two bindView overloads, while every other call still reaches the wrapped object.
 */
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

public class NativeAdDelegate implements STTNativeAdData {

    /**
     * Set once in the constructor and never replaced; there is no null check, so a null argument
     * fails on the first forwarded call.
     */
    private STTNativeAdData delegate;

    public NativeAdDelegate(STTNativeAdData data) {
        delegate = data;
    }

    @Override
    public void bindActivity(Activity activity) {
        delegate.bindActivity(activity);
    }

    @Override
    public void resume() {
        delegate.resume();
    }

    @Override
    public boolean isAppAd() {
        return delegate.isAppAd();
    }

    @Override
    public View bindView(View clickView, ViewGroup.LayoutParams layoutp, FrameLayout.LayoutParams flps, List<View> invisibleViews, STTNativeAdListener l) {
        return delegate.bindView(clickView, layoutp, flps, invisibleViews, l);
    }

    @Override
    public View bindView(View cv, ViewGroup.LayoutParams vlps, FrameLayout.LayoutParams flps, List<View> iv, View containerView, STTNativeAdListener l) {
        return delegate.bindView(cv, vlps, flps, iv, containerView, l);
    }

    @Override
    public View bindView(BindParameter params) {
        return delegate.bindView(params);
    }

    @Override
    public View bindView(View clickView, ViewGroup.LayoutParams vlps, FrameLayout.LayoutParams flps, List<View> invisibleViews, STTNativeAdListener adListener, Map<String, String> param) {
        return delegate.bindView(clickView, vlps, flps, invisibleViews, adListener, param);
    }

    @Override
    public boolean showAdView() {
        return delegate.showAdView();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public String getDesc() {
        return delegate.getDesc();
    }

    @Override
    public List<String> getImageList() {
        return delegate.getImageList();
    }

    @Override
    public String getImageUrl() {
        return delegate.getImageUrl();
    }

    @Override
    public String getIconUrl() {
        return delegate.getIconUrl();
    }

    @Override
    public int getDataSource() {
        return delegate.getDataSource();
    }

    @Override
    public int getAdPatternType() {
        return delegate.getAdPatternType();
    }

    @Override
    public boolean load(STTAdLoadListener l) {
        return delegate.load(l);
    }

    @Override
    public boolean isLoaded() {
        return delegate.isLoaded();
    }

    @Override
    public boolean isVideoAd() {
        return delegate.isVideoAd();
    }

    @Override
    public void startVideo() {
        delegate.startVideo();
    }

    @Override
    public void pauseVideo() {
        delegate.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        delegate.resumeVideo();
    }

    @Override
    public void stopVideo() {
        delegate.stopVideo();
    }

    @Override
    public void setVideoMute(boolean open) {
        delegate.setVideoMute(open);
    }

    @Override
    public void onVideoAdExposured(View layout) {
        delegate.onVideoAdExposured(layout);
    }

    @Override
    public boolean isVideoAdExposured() {
        return delegate.isVideoAdExposured();
    }

    @Override
    public boolean isBindMediaView() {
        return delegate.isBindMediaView();
    }

    @Override
    public void bindMediaView(STTMediaAdView adView, STTVideoConfig videoConfig, STTNativeAdMediaListener adListener) {
        delegate.bindMediaView(adView, videoConfig, adListener);
    }

    @Override
    public void bindMediaView(STTMediaAdView adView, STTNativeAdMediaListener adListener) {
        delegate.bindMediaView(adView, adListener);
    }

    @Override
    public int getVideoCurrentPosition() {
        return delegate.getVideoCurrentPosition();
    }

    @Override
    public int getVideoDuration() {
        return delegate.getVideoDuration();
    }

    @Override
    public int getAppStatus() {
        return delegate.getAppStatus();
    }

    @Override
    public int getMediaHeight() {
        return delegate.getMediaHeight();
    }

    @Override
    public int getMediaWidth() {
        return delegate.getMediaWidth();
    }

    @Override
    public boolean isRecycled() {
        return delegate.isRecycled();
    }

    @Override
    public boolean recycle() {
        return delegate.recycle();
    }

    @Override
    public STTAdExtras getAdExtras() {
        return delegate.getAdExtras();
    }

    @Override
    public View bindAdData(BindParameter params, STTAdDataListener listener) {
        return delegate.bindAdData(params, listener);
    }
}
