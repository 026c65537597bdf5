/*
 * Wraps another STTNativeAdData and forwards calls to it, giving subclasses a hook to swap the
 * listener before any bind. Each bindAdData and bindView overload first passes the target view,
 * the caller's listener and the wrapped ad to onHandleBindViewBefore. Both bindMediaView overloads
 * do the same through onHandleBindMediaViewBefore. The wrapped ad then receives whatever listener
 * the hook returned. The other methods shown, including load, recycle, video control and the data
 * getters, delegate directly with no change.
 */
package com.galrato.c.interfaces.feedlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galrato.c.interfaces.STTAdExtras;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.v.b.adcontrol.EmptyNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class STTNativeAdDataInterceptor extends EmptyNativeAdData {

	/**
	 * The ad every call is forwarded to; it is set once in the constructor.
	 */
	private STTNativeAdData nativeAdData;
	
	/**
	 * Runs before each non-media bind, and its return value is the listener the wrapped ad
	 * actually gets. Returning the argument keeps the caller's listener, and returning a wrapper
	 * lets the subclass observe events.
	 */
	protected abstract STTAdDataListener onHandleBindViewBefore(View view, STTAdDataListener listener, STTNativeAdData originNativeAdData);

    /**
     * Runs before each media bind; the wrapped ad's bindMediaView receives the returned listener
     * in place of the caller's.
     */
    protected abstract STTNativeAdMediaListener onHandleBindMediaViewBefore(STTMediaAdView view, STTNativeAdMediaListener listener, STTNativeAdData originNativeAdData);

	/**
	 * There is no null check, so a null ad here makes the first delegated call throw
	 * NullPointerException.
	 */
	public STTNativeAdDataInterceptor(STTNativeAdData nativeAdData) {
		this.nativeAdData = nativeAdData;
	}

	@Override
	public boolean isLoaded() {
		return nativeAdData.isLoaded();
	}

	@Override
	public boolean load(STTAdLoadListener loadListener) {
		return nativeAdData.load(loadListener);
	}

	@Override
	public void bindActivity(Activity activity) {
		nativeAdData.bindActivity(activity);
	}
	
	@Override
	public void resume() {
		nativeAdData.resume();
	}

	@Override
	public boolean isAppAd() {
		return nativeAdData.isAppAd();
	}

	@Override
	public View bindAdData(BindParameter bindParameter, STTAdDataListener listener) {
		// The hook receives the view taken from bindParameter, and the listener it returns
		// replaces the caller's for this bind.
		listener = onHandleBindViewBefore(bindParameter.getView(), listener, nativeAdData);
		return nativeAdData.bindAdData(bindParameter, listener);
	}
	
	@Override
	public View bindView(View v, ViewGroup.LayoutParams contentViewLayoutParams,FrameLayout.LayoutParams adChoiseViewLayoutParams,List<View> clickViews, STTNativeAdListener nativeAdListener) {
		// The hook's result is cast back to STTNativeAdListener. For the bindView overloads it
		// must return that type or null, or a ClassCastException is thrown before the wrapped ad
		// is reached.
		nativeAdListener = (STTNativeAdListener) onHandleBindViewBefore(v, nativeAdListener, nativeAdData);  
		return nativeAdData.bindView(v, contentViewLayoutParams,adChoiseViewLayoutParams,clickViews, nativeAdListener);
	}

	@Override
	public View bindView(View v, ViewGroup.LayoutParams contentViewLayoutParams,FrameLayout.LayoutParams adChoiseViewLayoutParams, List<View> clickViews, View customCloseButton, STTNativeAdListener nativeAdListener) {
		// The same cast rule applies to the overload with a custom close button.
		nativeAdListener = (STTNativeAdListener) onHandleBindViewBefore(v, nativeAdListener, nativeAdData);  
		return nativeAdData.bindView(v, contentViewLayoutParams, adChoiseViewLayoutParams,  clickViews, customCloseButton, nativeAdListener);
	}

	@Override
	public View bindView(View v, ViewGroup.LayoutParams contentViewLayoutParams,FrameLayout.LayoutParams adChoiseViewLayoutParams, List<View> clickViews, STTNativeAdListener nativeAdListener, Map<String, String> ext) {
		// The same cast rule applies to the overload with the extras map; the map itself passes
		// through untouched.
		nativeAdListener = (STTNativeAdListener) onHandleBindViewBefore(v, nativeAdListener, nativeAdData);
		return nativeAdData.bindView(v, contentViewLayoutParams, adChoiseViewLayoutParams, clickViews, nativeAdListener, ext);
	}

	@Override
	public boolean showAdView() {
		return nativeAdData.showAdView();
	}

	@Override
	public int getDataSource() {
		return nativeAdData.getDataSource();
	}

	@Override
	public String getTitle() {
		return nativeAdData.getTitle();
	}

	@Override
	public String getDesc() {
		return nativeAdData.getDesc();
	}

	@Override
	public List<String> getImageList() {
		return nativeAdData.getImageList();
	}

	@Override
	public String getImageUrl() {
		return nativeAdData.getImageUrl();
	}

	@Override
	public String getIconUrl() {
		return nativeAdData.getIconUrl();
	}
	
	@Override
	public boolean isVideoAd() {
		return nativeAdData.isVideoAd();
	}

	@Override
	public void startVideo() {
		nativeAdData.startVideo();
	}

	@Override
	public void pauseVideo() {
		nativeAdData.pauseVideo();
	}

	@Override
	public void resumeVideo() {
		nativeAdData.resumeVideo();
	}

	@Override
	public void stopVideo() {
		nativeAdData.stopVideo();
	}

	@Override
	public void setVideoMute(boolean mute) {
		nativeAdData.setVideoMute(mute);
	}

	@Override
	public void onVideoAdExposured(View v) {
		nativeAdData.onVideoAdExposured(v);
	}
	
	@Override
	public boolean isVideoAdExposured() {
		return nativeAdData.isVideoAdExposured();
	}
	
	@Override
	public boolean isBindMediaView() {
		return nativeAdData.isBindMediaView();
	}

	@Override
	public void bindMediaView(STTMediaAdView bindMediaAdView, STTVideoConfig adVideoConfig, STTNativeAdMediaListener listener) {
		// Media binds go through the separate media hook, so a subclass can intercept media events
		// apart from view events.
		listener = onHandleBindMediaViewBefore(bindMediaAdView, listener, nativeAdData);  
		nativeAdData.bindMediaView(bindMediaAdView, adVideoConfig, listener);
	}
	
	@Override
	public void bindMediaView(STTMediaAdView bindMediaAdView, STTNativeAdMediaListener listener) {
		// This overload has no explicit video config but applies the same media hook.
		listener = onHandleBindMediaViewBefore(bindMediaAdView, listener, nativeAdData);  
		nativeAdData.bindMediaView(bindMediaAdView, listener);
	}
	

	@Override
	public int getVideoCurrentPosition() {
		return nativeAdData.getVideoCurrentPosition();
	}

	@Override
	public int getVideoDuration() {
		return nativeAdData.getVideoDuration();
	}
	
	@Override
	public int getAppStatus() {
		return nativeAdData.getAppStatus();
	}
	
	@Override
	public boolean recycle() {
		// Recycling the wrapper recycles the wrapped ad, and isRecycled below reports that ad's
		// state.
		return nativeAdData.recycle();
	}
	
	@Override
	public boolean isRecycled() {
		return nativeAdData.isRecycled();
	}
	
	@Override
	public STTAdExtras getAdExtras() {
		return nativeAdData.getAdExtras();
	}
	
}
