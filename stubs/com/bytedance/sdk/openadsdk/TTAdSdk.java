// 穿山甲(CSJ) SDK com.bytedance.sdk.openadsdk.TTAdSdk 的替身：初始化、取广告管理器
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    private static final TTAdManager adManager = new TTAdManager();

    // 替身不联网，初始化只记一条日志
    public static void init(Context context, String appId) {
        Log.i("TTAdSdk", "init " + appId);
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
