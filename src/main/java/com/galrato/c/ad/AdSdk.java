package com.galrato.c.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;

import com.galrato.c.adview.core.AdCodes;
import com.galrato.c.adview.core.AdHost;
import com.galrato.debug.receiver.InitReceiver;
import com.galrato.nativebridge.NativeLib;
import com.galrato.sdk.base.cache.CacheManager;
import com.galrato.c.common.log.Logger;
import com.galrato.sdk.base.net.request.CoreConfig;
import com.galrato.c.common.net.time.TimeProvider;
import com.galrato.c.common.net.time.TimeRequest2;
import com.galrato.c.common.net.time.TimeSyncer;
import com.galrato.cache.CacheStore;
import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.a.util.DeviceInfo;
import com.galrato.c.core.common.DeviceUtils;
import com.galrato.config.AdConfig;
import com.quatetia.DebugLog;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.STTSdkConfig;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.exception.STTRuntimeException;
import com.galrato.services.ServiceLocator;
import com.galrato.c.f.report.GlobalEventReporter;
import com.galrato.c.g.a.lifecycle.DownloadDialogHelper;

public final class AdSdk {

    public static long initTime;
    public static long adStartTime;
    public static long lastLoadTime;
    static Context appContext;
    static STTSdkConfig config;
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static int networkType;
    public static float density;
    public static String extraInfo = "";
    private static volatile boolean nativeReady;
    static AdHost nativeLib;
    private static boolean initialized;

    public static void resetInitialized() {
        initialized = false;
    }

    public static boolean init(Context context, STTSdkConfig setupConfig) {
        if (context == null) {
            return false;
        }
        if (setupConfig == null) {
            return false;
        }
        initTime = System.currentTimeMillis();
        initialized = true;
        appContext = context;
        config = new STTSdkConfig.Builder(setupConfig).build();
        screenWidth = DeviceInfo.getScreenWidth(context);
        screenHeight = DeviceInfo.getScreenHeight(context);
        statusBarHeight = DeviceInfo.getStatusBarHeight(context);
        networkType = DeviceInfo.getNetworkType(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        long exetime = System.currentTimeMillis();
        ThreadPools.init();
        //初始化缓存
        CacheManager.init(context);
        //初始化 时间请求
        CoreConfig.primaryClient = TimeSyncer.create(context, new TimeRequest2(new TimeProvider(TimeProvider.getDefault())));
        CoreConfig.secondaryClient = TimeSyncer.create(context, new TimeRequest2(new TimeProvider(null)));
        CacheStore.init(context);
        Logger.logFormat("ACCONTTXT", "iit-s1 = %s", new Object[]{Long.valueOf(System.currentTimeMillis() - exetime)});
        AdConfig.getInstance();
        AdHost adImpl = NativeLib.create();
        if (adImpl == AdHost.UNSUPPORTED) {
            adImpl = AdHost.DEFAULT;
            Logger.logFormat("ACCONTTXT", "cre null", new Object[0]);
        }
        nativeLib = adImpl;
        try {
            nativeReady = adImpl.canShow(context);
            Logger.logFormat("ACCONTTXT", "cre rel = %s", new Object[]{Boolean.valueOf(nativeReady)});
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log("ACCONTTXT", e);
            nativeReady = false;
        }
        if (!(nativeReady)) {
            nativeLib = AdHost.DEFAULT;
        } else {
            //初始化本地库的相应key
            AdHost host = nativeLib;
            AdCodes.baseIndex = 0;
            AdCodes.index161 = host.resolveIndex(161, 7, -1, 5);
            AdCodes.index49680 = host.resolveIndex(49680, 15, 14, 9);
            AdCodes.index49667 = host.resolveIndex(49667, 15, 14, 9);
            AdCodes.index4 = host.resolveIndex(4, -1, -1, 5);
            AdCodes.index36870 = host.resolveIndex(36870, 15, 12, -1);
            AdCodes.index36882 = host.resolveIndex(36882, 15, 12, -1);
            AdCodes.index49669 = host.resolveIndex(49669, 15, 14, 9);
            AdCodes.index36871 = host.resolveIndex(36871, 15, 12, -1);
            AdCodes.index49674 = host.resolveIndex(49674, 15, 14, 9);
            AdCodes.index41480 = host.resolveIndex(41480, 15, 13, 9);
            AdCodes.index36879 = host.resolveIndex(36879, 15, 12, -1);
            AdCodes.index162 = host.resolveIndex(162, 7, 5, -1);
            AdCodes.index49673 = host.resolveIndex(49673, 15, 14, 9);
            AdCodes.index35341 = host.resolveIndex(35341, 15, 11, 9);
            AdCodes.index35339 = host.resolveIndex(35339, 15, 11, 9);
            AdCodes.index36876 = host.resolveIndex(36876, 15, 12, -1);
            AdCodes.index49678 = host.resolveIndex(49678, 15, 14, 9);
            AdCodes.index49681 = host.resolveIndex(49681, 15, 14, 9);
            AdCodes.index49683 = host.resolveIndex(49683, 15, 14, 9);
            Logger.log("init", "srv index ok");
        }
        Log.i("xxxx", NativeLib.np + " , ndp = " + NativeLib.ndp);
        ThreadPools.execute(new Runnable() {
            @Override
            public final void run() {
                DebugLog.applyRemoteSettings();
            }
        });
        //重置加载
        AdConfig.reset();
        ServiceLocator.initAll(context);
        GlobalEventReporter.getInstance();
        if (!(AdConfig.getInstance().reportEnabled)) {
            DownloadDialogHelper.register(context);
        }
        DeviceUtils.init(context);
        InitReceiver.register(context);
        Logger.logFormat("ACCONTTXT", "iit-s2 = = %s", new Object[]{Long.valueOf(System.currentTimeMillis() - exetime)});
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isSessionValid() {
        return initialized && (System.currentTimeMillis() - initTime) < 30000;
    }

    public static boolean isNativeReady() {
        return nativeReady && nativeLib != null;
    }

    public static AdHost getNativeLib() {
        return nativeLib;
    }

    public static long getInitTime() {
        return initTime;
    }

    public static long getLastLoadTime() {
        return lastLoadTime;
    }

    public static Context getAppContext() {
        if (appContext == null) {
            throw new STTRuntimeException("mstciit");
        }
        return appContext;
    }

    public static boolean hasContext() {
        return appContext != null;
    }

    public static STTSdkConfig getConfig() {
        return config;
    }

    public static LayoutInflater getLayoutInflater(AdRequest adRequest) {
        if (adRequest.activity != null) {
            return adRequest.activity.getLayoutInflater();
        }
        return LayoutInflater.from(adRequest.context);
    }

    public static Context requireContext() throws STTException {
        Context context = getAppContext();
        if (context == null) {
            throw new STTException("aiblectxtnfnd!!");
        }
        return context;
    }

    public static void clearListener(AdRequest adRequest) {
        adRequest.recycleLoader();
        adRequest.listener = STTAdListener.EMPTY;
    }

    public static void resetTimes() {
        initTime = 0;
        adStartTime = 0;
        lastLoadTime = 0;
    }

    public static long getAdStartTime() {
        return adStartTime;
    }

    public static void setRequestCount(AdRequest adRequest,int requestCount) {
        adRequest.requestCount = requestCount;
    }

    public static Activity resolveActivity(AdRequest adRequest, Activity activity) {
        if (activity != null) {
            return activity;
        }
        Activity requestActivity = adRequest.activity;
        if (requestActivity != null) {
            return requestActivity;
        }
        return null;
    }
}
