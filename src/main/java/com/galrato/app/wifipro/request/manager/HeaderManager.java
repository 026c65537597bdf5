package com.galrato.app.wifipro.request.manager;

import android.os.Build;

import com.galrato.app.wifipro.MyApplication;
import com.galrato.app.wifipro.request.utils.SystemUtils;

/**
 * 请求公共头（BaseRequest 与 DownloadRequest 共用）
 */
public class HeaderManager {
    private static HeaderManager instance;

    private HeaderManager() {
    }

    public static synchronized HeaderManager getInstance() {
        if (instance == null) {
            instance = new HeaderManager();
        }
        return instance;
    }

    /** 没有的头返回 null */
    public String getHeaderValue(String key) {
        switch (key) {
            case "WZ-PLATFORM":
                return "android";
            case "WZ-VERSION":
                return SystemUtils.getVersionName(MyApplication.getInstance());
            case "WZ-IMEI":
                return SystemUtils.getUniqueIdentificationCode(MyApplication.getInstance());
            case "WZ-DEVICE-BRAND":
                return Build.BRAND;
            case "WZ-DEVICE-MODEL":
                return Build.MODEL;
            case "WZ-DEVICE-VERSION":
                return Build.VERSION.RELEASE;
            case "User-Agent":
                return System.getProperty("http.agent");
            case "WZ_TOKEN":
                return SharedPreferenceManager.getInstance().getStringValue(SharedPreferenceManager.KEY_LM_LOGIN_TOKEN, null);
            default:
                return null;
        }
    }
}
