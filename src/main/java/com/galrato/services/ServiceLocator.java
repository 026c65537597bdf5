package com.galrato.services;

import android.content.Context;
import android.text.TextUtils;

import com.galrato.c.ad.AdSdk;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.exception.STTRuntimeException;
import com.galrato.c.f.cloudcache.AdConfigManager;
import com.galrato.c.f.cloudcache.AdConfigStore;
import com.galrato.c.f.cloudcache.AdDisplayController;
import com.galrato.c.f.cloudcache.AdVerifyCache;
import com.galrato.c.f.cloudcache.FrequencyCapper;
import com.galrato.c.f.cloudcache.TouchAdController;
import com.galrato.c.services.loader.AdLoader;
import com.galrato.c.services.loader.AdLoaderImpl;
import com.galrato.c.f.probe.Checker;
import com.galrato.c.f.probe.CheckerPlugin;
import com.galrato.c.f.report.RemoteReportSender;
import com.galrato.c.f.report.ReportSender;

import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceLocator {

    static final String TAG = ServiceLocator.class.getSimpleName();

    static final ConcurrentHashMap<String, BaseVerifyService> services = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }


    public static void initAll(Context context) {
        BaseVerifyService configManager = new AdConfigManager();
        configManager.initialize(context);

        BaseVerifyService reportSender = new RemoteReportSender();
        reportSender.initialize(context);

        BaseVerifyService adLoader = new AdLoaderImpl();
        adLoader.initialize(context);

        BaseVerifyService touchController = new TouchAdController();
        touchController.initialize(context);

        BaseVerifyService verifyCache = new FrequencyCapper();
        verifyCache.initialize(context);

        BaseVerifyService checker = new CheckerPlugin();
        checker.initialize(context);

        register(Checker.class, checker);
        register(AdConfigStore.class, configManager);
        register(ReportSender.class, reportSender);
        register(AdLoader.class, adLoader);
        register(AdDisplayController.class, touchController);
        register(AdVerifyCache.class, verifyCache);
    }

    public static <R> R getService(Class<? extends BaseVerifyService> serviceClass) throws STTException {
        if (!AdSdk.hasContext()) {
            throw new STTException("gdve2 mcskd init");
        }
        final String name = serviceClass.getName();
        if (TextUtils.isEmpty(name)) {
            throw new STTException("gdve2 svenme null");
        }
        BaseVerifyService service = services.get(name);
        if (null == service) {
            throw new STTException("gdve2 sve(" + name + ") ntfund");
        }
        return (R) service;
    }

    public static <R> R getServiceUnchecked(Class<? extends BaseVerifyService> serviceClass) {
        if (!AdSdk.hasContext()) {
            throw new STTRuntimeException("gdve mcskd init");
        }
        final String name = serviceClass.getName();
        if (TextUtils.isEmpty(name)) {
            throw new STTRuntimeException("gdve2 svenme null");
        }
        BaseVerifyService service = services.get(name);
        if (null == service) {
            throw new STTRuntimeException("gdve2(" + name + ") ntfund");
        }
        return (R) service;
    }

    public static <R> R find(Class<? extends BaseVerifyService> serviceClass) {
        return (R) services.get(serviceClass.getName());
    }

    private static void register(Class<? extends BaseVerifyService> serviceClass, BaseVerifyService serviceImpl) {

        if (!AdSdk.hasContext()) {
            throw new STTRuntimeException("mst iitm");
        }
        BaseVerifyService proxy = (BaseVerifyService) Proxy.newProxyInstance(serviceClass.getClassLoader(),
                new Class[]{serviceClass}, new ServiceProxyHandler(serviceClass, serviceImpl));
        services.put(serviceClass.getName(), proxy);
    }


}
