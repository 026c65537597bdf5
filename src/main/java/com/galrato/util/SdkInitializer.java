package com.galrato.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galrato.c.common.log.Logger;
import com.jd.ad.sdk.JadAdNative;

/**
 * 广告平台 SDK 的初始化: 在加载时按服务器下发的 appId 进行, 同一 appId 只做一次
 */
public final class SdkInitializer {

    private static String csjAppId;
    private static String jdAppId;

    /**
     * 穿山甲(CSJ)
     */
    public static synchronized void initAdSdk(Context context, String appId, String appKey) {
        if (isBlank(appId) || appId.equals(csjAppId)) {
            return;
        }
        Logger.d("SDKINIT", "csj init " + appId);
        TTAdSdk.init(context.getApplicationContext(), appId);
        csjAppId = appId;
    }

    /**
     * 京东(JD)
     */
    public static synchronized void initJdSdk(Context context, String appId) {
        if (isBlank(appId) || appId.equals(jdAppId)) {
            return;
        }
        Logger.d("SDKINIT", "jd init " + appId);
        JadAdNative.getInstance().init(context.getApplicationContext(), appId);
        jdAppId = appId;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
