// 穿山甲(CSJ) SDK com.bytedance.sdk.openadsdk.TTAdManager 的替身：创建广告加载器
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
