package com.galrato.util;

import android.util.Log;

import com.galrato.c.ad.AdRequest;
import com.galrato.config.AdConfig;

/**
 * 请求级的附加数据: 存放在 request.extras 中, 键带上请求 id
 */
public final class AdCacheHelper {

    public static String buildKey(AdRequest request, String key) {
        return request.uniqueId + "_" + key;
    }

    public static String getString(AdRequest request, String key, String defValue) {
        return request.extras.getString(buildKey(request, key), defValue);
    }

    public static void removeKey(AdRequest request, String key) {
        request.extras.remove(buildKey(request, key));
    }

    /**
     * 重试时 RetryPolicyImpl 以 putExtraBoolean("syncreuest", true) 标记的请求
     */
    public static boolean isSyncRequest(AdRequest request) {
        return request.extras.bundle.getBoolean("syncreuest", false);
    }

    /**
     * 调试时 (AdConfig.stackTraceEnabled) 记下调用栈, 供调试对话框查看
     */
    public static void track(AdRequest request, String key) {
        if (AdConfig.getInstance().stackTraceEnabled) {
            request.extras.putString(buildKey(request, key), Log.getStackTraceString(new Throwable(key)));
        }
    }
}
