/*
 * Maps integer source ids to the factories that build ad handlers. The map is filled once by
 * initialize and then read by getFactory, which AdSessionFactory uses to choose a factory for each
 * ad source.
 */
package com.galrato.c.factory;

import com.galrato.c.common.log.Logger;
import com.galrato.ads.banner.strategy.BannerStrategyFactory;
import com.galrato.ads.csj.AdapterFactory;
import com.galrato.c.v.b.nativead.JdNativeAdProvider;
import com.galrato.c.v.b.splashad.SplashAdFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

final class AdHandlerRegistry {
    static Map<Integer, AdSessionFactory> factories = new ConcurrentHashMap<>();
    static AtomicBoolean initialized = new AtomicBoolean();

    public static void initialize() {
        Logger.d("AHCYC", "rester ner cr = " + initialized.get());
        // compareAndSet lets only the first caller register the four factories, so every later
        // call to initialize returns here.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        Logger.d("AHCYC", "puhoconiner");
        factories.put(100, new BannerStrategyFactory());
        factories.put(101, new AdapterFactory());
        factories.put(201, new JdNativeAdProvider());
        factories.put(901, new SplashAdFactory());
    }

    public static AdSessionFactory getFactory(int sourceId) {
        AdSessionFactory factory = factories.get(sourceId);
        Logger.d("AHCYC", "fnddHndactory = " + sourceId);
        if (factory == null) {
            // An unregistered id such as 102 gets the shared EMPTY_FACTORY instead of null, so
            // callers can call methods on the result without a null check.
            return AdSessionFactory.EMPTY_FACTORY;
        }
        return factory;
    }
}
