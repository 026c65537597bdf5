/*
 * Combines ad data, view binding, loading and media interfaces into one contract for a
 * self-rendered feed ad. On top of these it adds activity binding, several bindView overloads that
 * attach the ad to a caller's view, showAdView, isAppAd and resume.
 */
package com.galrato.c.interfaces.feedlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

public interface STTNativeAdData extends STTAdData, STTAdDataBinder<View>, STTNativeAdDataComm, STTNativeAdLoader, STTNativeMediaAdData{

    String KEY_ID_ADCONTAINER = "sdk.interface.CLIENT_ID_ADCONTAINER";

    int VALUE_ID_ADCONTAINER = com.stt.R.id.stt_tag_client_view_adcontainer;

    void bindActivity(Activity activity);

    View bindView(BindParameter bindParameter);

    /**
     * Each overload takes the content view, its layout params, params for the ad-choice view, the
     * clickable views and a listener.
     */
    View bindView(View v, ViewGroup.LayoutParams contentViewLayoutParams,FrameLayout.LayoutParams adChoiseViewLayoutParams, List<View> clickViews, STTNativeAdListener nativeAdListener);

    /**
     * Adds a caller-supplied close button to the basic overload.
     */
    View bindView(View v, ViewGroup.LayoutParams contentViewLayoutParams,FrameLayout.LayoutParams adChoiseViewLayoutParams, List<View> clickViews,
                  View customCloseButton, STTNativeAdListener nativeAdListener);

    /**
     * Adds a string map of extra values to the basic overload.
     */
    View bindView(View v, ViewGroup.LayoutParams contentViewLayoutParams,FrameLayout.LayoutParams adChoiseViewLayoutParams, List<View> clickViews,
                  STTNativeAdListener nativeAdListener, Map<String, String> ext);

    boolean showAdView();

    /**
     * 是否是应用广告
     */
    boolean isAppAd();
    /**
     * 恢复广告
     */
    void resume();

}
