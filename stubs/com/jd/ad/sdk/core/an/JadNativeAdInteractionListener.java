// 京东联盟(JD) SDK com.jd.ad.sdk.core.an.JadNativeAdInteractionListener 的替身：绑定后的点击、曝光、关闭回调
package com.jd.ad.sdk.core.an;

import android.view.View;

public interface JadNativeAdInteractionListener {
    void nativeAdDidClick(JadNativeAd ad, View view);

    void nativeAdBecomeVisible(JadNativeAd ad);

    void nativeAdDidClose(JadNativeAd ad, View view);
}
