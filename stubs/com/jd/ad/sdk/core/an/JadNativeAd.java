// 京东联盟(JD) SDK com.jd.ad.sdk.core.an.JadNativeAd 的替身：一条信息流广告和它的视图绑定
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class JadNativeAd {

    private final List<JadMaterialData> dataList;
    private JadNativeAdInteractionListener listener;
    private boolean visible;

    public JadNativeAd(String placementId) {
        dataList = Collections.singletonList(new JadMaterialData(placementId));
    }

    public List<JadMaterialData> getDataList() {
        return dataList;
    }

    // 给项目登记的可点、关闭视图设点击监听：用户点了才回调；容器挂到窗口上时回调可见
    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
                                   List<View> closeViews, JadNativeAdInteractionListener listener) {
        this.listener = listener;
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (JadNativeAd.this.listener != null) {
                                JadNativeAd.this.listener.nativeAdDidClick(JadNativeAd.this, v);
                            }
                        }
                    });
                }
            }
        }
        if (closeViews != null) {
            for (View view : closeViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (JadNativeAd.this.listener != null) {
                                JadNativeAd.this.listener.nativeAdDidClose(JadNativeAd.this, v);
                            }
                        }
                    });
                }
            }
        }
        final Runnable becomeVisible = new Runnable() {
            @Override
            public void run() {
                if (JadNativeAd.this.listener != null && !visible) {
                    visible = true;
                    JadNativeAd.this.listener.nativeAdBecomeVisible(JadNativeAd.this);
                }
            }
        };
        if (container.isAttachedToWindow()) {
            new Handler(Looper.getMainLooper()).post(becomeVisible);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                new Handler(Looper.getMainLooper()).post(becomeVisible);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
