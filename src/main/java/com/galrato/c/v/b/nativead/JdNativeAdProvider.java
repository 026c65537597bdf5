/*
 * Picks request handlers for native and splash ads: a native request gets the shared default
 * handler, a feed loader or null, depending on the config, and each splash request gets a new
 * splash loader.
 */
package com.galrato.c.v.b.nativead;

import com.galrato.c.factory.AdFactory;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.v.b.nativead.jd.JdNativeAdLoader;
import com.galrato.c.v.b.splashad.SplashAdLoader;
import com.galrato.c.services.cloudcache.model.AdConfig;

/**
 * 【京东联盟】信息流广告提供者
 */

public final class JdNativeAdProvider extends AdFactory {

    @Override
    public AdRequestChain createNativeHandler(final AdConfig config) {

        // The no-op check comes first, so a config that is both no-op and feed still gets the
        // default handler.
        if (config.isNoop()) {
            return AdRequestChain.DEFAULT_HANDLER;
        }

        // 信息流广告
        if (config.isFeedAd()) {
            return new JdNativeAdLoader();
        }

        // Configs that are neither no-op nor feed get no handler.
        return null;
    }

    @Override
    public AdRequestChain createSplashHandler() {
        return new SplashAdLoader();
    }
}
