package com.galrato.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galrato.c.ad.AdSdk;

/**
 * SDK 全局设置.
 * 服务器地址与 AES 参数取自 AndroidManifest 的 meta-data (com.galrato.sdk.*), 在 reset() 时读入.
 */
public final class AdConfig {

    private static AdConfig instance;

    public int sdkVersion = 100;
    public boolean ipLogEnabled;
    public boolean appInfoLogEnabled;
    public boolean reportEnabled;
    public boolean stackTraceEnabled;
    public boolean nativeLogEnabled;
    public String aJson;
    public String sksJson;
    public boolean clickStrategyLogEnabled;
    public boolean debugPluginPathEnabled;
    public boolean drawCellView;
    public int hotspotDrawNum;
    public boolean drawTextPoints;
    public boolean drawCells;
    public boolean logToFileEnabled;

    /** 原由 native 库提供的 AES 参数 */
    public String aesKey = "";
    public String aesTransformation = "";
    public String aesAlgorithm = "";

    public final ServerConfig serverConfig = new ServerConfig();
    public final UrlProvider urlProvider = new UrlProvider();

    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
            instance.load();
        }
        return instance;
    }

    /**
     * 重新读入设置
     */
    public static void reset() {
        getInstance().load();
    }

    private void load() {
        Bundle meta = null;
        try {
            Context context = AdSdk.getAppContext();
            meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            // 尚未初始化
        }
        if (meta == null) {
            return;
        }
        urlProvider.urls = meta.getString("com.galrato.sdk.SERVER_URL", "").split(",");
        aesKey = meta.getString("com.galrato.sdk.AES_KEY", "");
        aesTransformation = meta.getString("com.galrato.sdk.AES_TRANSFORMATION", "");
        aesAlgorithm = meta.getString("com.galrato.sdk.AES_ALGORITHM", "");
    }

    public void setIpLogEnabled(boolean enabled) {
        ipLogEnabled = enabled;
    }

    public void setLogToFileEnabled(boolean enabled) {
        logToFileEnabled = enabled;
    }

    public static final class ServerConfig {
        /** 有缓存的配置时先用缓存, 再向服务器更新 */
        public boolean useCache = true;
        /** 总是向服务器请求 */
        public boolean forceRequest;
    }

    /**
     * 服务器地址; urls 为各环境的地址, envIndex 选择其一
     */
    public static final class UrlProvider {
        public String[] urls = {""};
        public int envIndex;

        public String getUrl() {
            return urls[envIndex >= 0 && envIndex < urls.length ? envIndex : 0].trim();
        }

        public String getUrl(Object adInfo) {
            return getUrl();
        }

        public String getVerifyUrl() {
            return getUrl() + "v";
        }
    }
}
