// 京东联盟(JD) SDK com.jd.ad.sdk.core.an.JadNativeAdCallback 的替身：信息流广告加载结果回调
package com.jd.ad.sdk.core.an;

import com.jd.ad.sdk.model.error.JadError;

public interface JadNativeAdCallback {
    void nativeAdDidLoad(JadNativeAd ad);

    void nativeAdDidFail(JadNativeAd ad, JadError error);
}
