/*
 * Debug helpers for the ad SDK: broadcasting JSON debug events, switching debug features on from
 * cached flags, installing the crash-log handler and showing toasts. createEvent and
 * createTypedEvent build small JSON objects that callers stringify and pass to broadcastEvent,
 * which sends them as a broadcast tagged with the sender package and SDK version.
 * applyRemoteSettings reads keys from CacheManager, turns on the matching AdConfig flags and may
 * call installCrashHandler.
 */
package com.quatetia;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galrato.c.ad.AdSdk;
import com.galrato.sdk.base.cache.CacheManager;
import com.galrato.c.a.task.ThreadPools;
import com.galrato.config.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK调试日志工具
 *
 */
public class DebugLog {

    static final String TAG = DebugLog.class.getSimpleName();


    /**
     * 发广播
     */
    public static void broadcastEvent(String data) {
        //广播形式抛出
        Context context = AdSdk.getAppContext();
        // The intent carries an action but no target component, so it reaches receivers registered
        // for "com.stt.action.EVENT" rather than one named class.
        Intent localIntent = new Intent();
        localIntent.setAction("com.stt.action.EVENT");
        localIntent.putExtra("sender_package", context.getPackageName());
        localIntent.putExtra("sender_sdk_version", String.valueOf(AdConfig.getInstance().sdkVersion));
        localIntent.putExtra("data", data);
        AdSdk.getAppContext().sendBroadcast(localIntent);
    }

    /**
     * Same shape as createTypedEvent with "aty" fixed to "other"; a JSONException is only printed,
     * so a partly filled object may be returned.
     */
    public static JSONObject createEvent(String act, String msge) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("act", act);
            jObject.put("aty", "other");
            jObject.put("msge", msge);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject;
    }


    public static JSONObject createTypedEvent(String act, String msge, String aty) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("act", act);
            jObject.put("aty", aty);
            jObject.put("msge", msge);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject;
    }

    /**
     * 根据缓存中的调试开关更新配置
     */
    public static void applyRemoteSettings() {
        // Each flag is turned on when its cache key holds any non-empty value; the value itself is
        // not parsed, and no flag is turned off here.
        try {
            if (!TextUtils.isEmpty(CacheManager.getInstance().get("STT_LOG_ENABLE_TIME"))) {
                AdConfig.getInstance().setIpLogEnabled(true);
            }
            if (!TextUtils.isEmpty(CacheManager.getInstance().get("STT_STACK_ENABLE_TIME"))) {
                AdConfig.getInstance().stackTraceEnabled = true;
            }

            if (!TextUtils.isEmpty(CacheManager.getInstance().get("STT_NATIVE_LOG_ENABLE_TIME"))) {
                AdConfig.getInstance().nativeLogEnabled = true;
            }

            if (!TextUtils.isEmpty(CacheManager.getInstance().get("STT_APPLY_VIEWS_ENABLE"))) {
                AdConfig.getInstance().appInfoLogEnabled = true;
            }

            // The two JSON strings are copied into AdConfig as they are, without parsing.
            String ajson = CacheManager.getInstance().get("STT_AJSON");
            if (!TextUtils.isEmpty(ajson)) {
                Log.i("xxxx", "set a jsoin");
                AdConfig.getInstance().aJson = ajson;
            }

            String sksjson = CacheManager.getInstance().get("STT_SKSJSON");
            if (!TextUtils.isEmpty(sksjson)) {
                Log.i("xxxx", "set sks jsoin");
                AdConfig.getInstance().sksJson = sksjson;
            }

            if (!TextUtils.isEmpty(CacheManager.getInstance().get("STT_LOG2FILE_ENABLE_TIME"))) {
                AdConfig.getInstance().setLogToFileEnabled(true);
            }

            if (!TextUtils.isEmpty(CacheManager.getInstance().get("STT_LOG_ENABLE_CLICK_STRATEGY"))) {
                AdConfig.getInstance().clickStrategyLogEnabled = true;
            }

            if (!TextUtils.isEmpty(CacheManager.getInstance().get("STT_DEBUG_PLUGIN_PATH_ENABLE_TIME"))) {
                AdConfig.getInstance().debugPluginPathEnabled = true;
            }

            // installCrashHandler does nothing when a CrashLogHandler is already present, so
            // repeated calls are harmless.
            if (!TextUtils.isEmpty(CacheManager.getInstance().get("STT_DEBUG_UNCAUGHT_EXCEPTION_TIME"))) {
                installCrashHandler();
            }

            if (!TextUtils.isEmpty(CacheManager.getInstance().get("STT_DRAW_CELL_VALUE"))) {
                AdConfig.getInstance().drawCellView = true;
            }

            final String drawTestPoints = CacheManager.getInstance().get("STT_DRAW_TEST_POINTS");
            final String hotspotDrawNum = CacheManager.getInstance().get("STT_HOTSPOT_DRAW_NUM");

            // Point drawing needs both keys; a non-numeric draw count makes Integer.valueOf throw
            // NumberFormatException, which the outer catch swallows, and the keys after it are
            // then not applied.
            if (!TextUtils.isEmpty(drawTestPoints) && !TextUtils.isEmpty(hotspotDrawNum)) {
                AdConfig.getInstance().hotspotDrawNum = Integer.valueOf(hotspotDrawNum);
                AdConfig.getInstance().drawTextPoints = true;
            }

            if (!TextUtils.isEmpty(CacheManager.getInstance().get("STT_DRAW_CELLS"))) {
                AdConfig.getInstance().drawCells = true;
            }

            final String envIndex = CacheManager.getInstance().get("STT_INDEX_DEBUG_ACTION_CHANGE_ENV");
            if (!TextUtils.isEmpty(envIndex)) {
                // The environment index is parsed the same way, so a non-numeric value also ends
                // in the catch.
                AdConfig.getInstance().urlProvider.envIndex = Integer.valueOf(envIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装异常处理程序
     */
    public static boolean installCrashHandler() {
        // Only the main looper's thread is covered; other threads keep their own handlers.
        Thread mainThread = Looper.getMainLooper().getThread();
        final Thread.UncaughtExceptionHandler oldHandler = mainThread.getUncaughtExceptionHandler();
        // Checking the current handler's type keeps repeated calls from wrapping a CrashLogHandler
        // inside another; the method returns true only when a new one was installed.
        if (!(oldHandler instanceof CrashLogHandler)) {
            CrashLogHandler crashLogHandler = new CrashLogHandler(oldHandler);
            mainThread.setUncaughtExceptionHandler(crashLogHandler);
            return true;
        }
        return false;
    }

    /**
     * 在主线程弹出Toast
     */
    public static void showToast(final String message) {
        // Posting to the main thread lets callers on background threads show a toast.
        ThreadPools.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AdSdk.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

}
