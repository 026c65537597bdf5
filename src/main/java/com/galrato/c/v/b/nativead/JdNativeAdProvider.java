package com.galrato.c.v.b.nativead;

import com.galrato.c.ad.AdInfo;
import com.galrato.c.adapter.provider.AdFactory;
import com.galrato.c.adapter.provider.AdRequestChain;
import com.galrato.c.v.b.nativead.jd.JdNativeAdLoader;
import com.galrato.splash.SplashAd;
import com.galrato.c.core.request.cloudcache.AdConfig;

/**
 * 【京东联盟】信息流广告提供者
 */

public final class JdNativeAdProvider extends AdFactory {

    /**
     * 创建请求链
     */
    @Override
    public AdRequestChain chainForRequest(final AdInfo adInfo) {
        return AdRequestChain.NONE;
    }

    @Override
    public AdRequestChain chainForConfig(final AdConfig config) {

        if (config.isNoop()) {
            return AdRequestChain.NONE;
        }

        // 信息流广告
        if (config.isFeedAd()) {
            return new JdNativeAdLoader();
        }

        return null;
    }

    @Override
    public AdRequestChain defaultChain() {
        return new SplashAd();
    }
}
