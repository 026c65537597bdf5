package com.galrato.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.galrato.c.a.util.Crypto;
import com.galrato.c.ad.AdRequest;
import com.galrato.c.adview.core.AdCodes;
import com.galrato.c.v.c.overlay.FloatPoint;
import com.galrato.config.AdConfig;
import com.galrato.sdk.adview.core.AdViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 通用工具
 */
public final class AdUtils {

    /** 广告容器视图上 STTNativeAdData.VALUE_ID_ADCONTAINER 对应的 Tag */
    public static final String containerName = "stt_ad_container";

    /**
     * 广告位缓存键的前缀
     */
    public static String buildPrefix(AdRequest request) {
        return "stt_" + request.adSlot + "_" + request.adType.id;
    }

    /**
     * 请求体: {"data": 加密后的 json}
     */
    public static JSONObject encryptJson(JSONObject json) {
        JSONObject wrapped = new JSONObject();
        try {
            wrapped.put("data", Crypto.encrypt(json.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapped;
    }

    /**
     * 缩进后的 json, 用于日志; 不是 json 时原样返回
     */
    public static String formatJson(String json) {
        try {
            String trimmed = json.trim();
            return trimmed.startsWith("[") ? new JSONArray(trimmed).toString(2) : new JSONObject(trimmed).toString(2);
        } catch (Exception e) {
            return json;
        }
    }

    /**
     * 原由 native 库按编号提供的字符串; 本项目没有该库, 取自设置 (AdConfig)
     */
    public static String getNativeString(int code) {
        AdConfig config = AdConfig.getInstance();
        if (code == AdCodes.CODE_R) {
            return config.aesKey;
        } else if (code == AdCodes.CODE_S) {
            return config.aesTransformation;
        } else if (code == AdCodes.CODE_T) {
            return config.aesAlgorithm;
        }
        return "";
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 点击坐标: 由记录点击的代码以 AdCacheHelper.buildKey(request, "pit") 存入 request.extras
     */
    public static boolean hasPitData(AdRequest request) {
        return request.extras.contains(AdCacheHelper.buildKey(request, "pit"));
    }

    public static FloatPoint getPitData(AdRequest request) {
        return request.extras.getObject(AdCacheHelper.buildKey(request, "pit"));
    }

    public static boolean isViewVisible(AdViewHolder holder) {
        View view = holder.getView();
        return view != null && view.isShown();
    }
}
