package com.galrato.ads.banner.strategy;

import com.galrato.c.factory.AdFactory;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.services.cloudcache.model.AdConfig;
import com.galrato.feedlist.gdt.GdtNativeLoader;

/**
 * 【广点通】广告加载器工厂 (数据源 100)
 */
public final class BannerStrategyFactory extends AdFactory {

    @Override
    protected final AdRequestChain createNativeHandler(AdConfig config) {
        return new GdtNativeLoader();
    }
}
