package com.galrato.app.wifipro.request.app;

import java.util.Map;

/**
 * 后台配置（/app/appConfig）的全局缓存
 */
public class AppConfig {
    /** 广告位 key -> STT 广告位 id（ADV_ZC_SITE） */
    public static Map<String, String> adConfigMap;

    /** H5 版本号（V_SPIN / V_PHONE / V_ACC） */
    public static String spinVersion;
    public static String phoneVersion;
    public static String accVersion;
}
