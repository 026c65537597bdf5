// 穿山甲(CSJ) SDK com.bytedance.sdk.openadsdk.TTNativeAd 的替身：自渲染广告素材（标题取自代码位，空白大图）和视图绑定
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {

    // 落地页类广告、大图素材
    private static final int INTERACTION_TYPE = 2;
    private static final int IMAGE_MODE = 3;

    final Context context;
    private final String title;
    private final String description;
    private final TTImage image;
    private AdInteractionListener listener;
    private boolean shown;

    TTNativeAd(Context context, AdSlot adSlot, int index) {
        this.context = context;
        title = "广告 " + adSlot.codeId + "-" + (index + 1);
        description = "广告位 " + adSlot.codeId;
        image = new TTImage(null, adSlot.imageWidth, adSlot.imageHeight);
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    // 给项目登记的可点视图设点击监听：用户点了才回调；容器挂到窗口上时回调展示
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeClickViews,
                                           View dislikeView, AdInteractionListener listener) {
        this.listener = listener;
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TTNativeAd.this.listener != null) {
                                TTNativeAd.this.listener.onAdClicked(v, TTNativeAd.this);
                            }
                        }
                    });
                }
            }
        }
        if (creativeClickViews != null) {
            for (View view : creativeClickViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TTNativeAd.this.listener != null) {
                                TTNativeAd.this.listener.onAdCreativeClick(v, TTNativeAd.this);
                            }
                        }
                    });
                }
            }
        }
        TTAdNative.whenShown(container, new Runnable() {
            @Override
            public void run() {
                if (TTNativeAd.this.listener != null && !shown) {
                    shown = true;
                    TTNativeAd.this.listener.onAdShow(TTNativeAd.this);
                }
            }
        });
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(image);
    }

    public TTImage getIcon() {
        return image;
    }

    public int getImageMode() {
        return IMAGE_MODE;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
