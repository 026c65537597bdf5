package com.galrato.sdk.view.loader.splashad.render;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrato.c.adview.core.AdContainerView;
import com.galrato.c.v.b.splashad.BidResponse;

/**
 * 自有开屏(API)一次展示的状态.
 */
public final class SplashAdState {
    public BidResponse bidResponse;
    public Activity activity;
    public BidResponse.BidItem bidItem;
    public String imageUrl;
    /**
     * 为 true 时整张图片都可点击, 否则只有 clickTarget
     */
    public boolean bannerRateEnabled;
    public AdContainerView container;
    public View view;
    public ImageView imageView;
    public TextView clickTarget;
}
