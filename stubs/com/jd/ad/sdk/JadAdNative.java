// 京东联盟(JD) SDK com.jd.ad.sdk.JadAdNative 的替身：初始化；不联网，按广告位在主线程回调一条占位信息流广告
package com.jd.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;

public class JadAdNative {

    private static final JadAdNative instance = new JadAdNative();

    public static JadAdNative getInstance() {
        return instance;
    }

    // 替身不联网，初始化只记一条日志
    public void init(Context context, String appId) {
        Log.i("JadAdNative", "init " + appId);
    }

    public void loadFeedAd(Activity activity, final JadNativeSlot slot, final JadNativeAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.getPlacementId())) {
                    callback.nativeAdDidFail(null, new JadError(10001, "广告位ID为空"));
                    return;
                }
                callback.nativeAdDidLoad(new JadNativeAd(slot.getPlacementId()));
            }
        });
    }
}
