package com.galrato.ads.csj;

import com.galrato.ads.csj.feed.CsjFeedAdLoader;
import com.galrato.ads.csj.feed.CsjFeedLoader;
import com.galrato.ads.csj.rewardvideo.BannerAdImpl;
import com.galrato.ads.csj.rewardvideo.InteractionAdImpl;
import com.galrato.ads.csj.rewardvideo.RewardVideoAdImpl;
import com.galrato.c.ad.AdRequest;
import com.galrato.c.factory.AdFactory;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.services.cloudcache.model.AdConfig;

/**
 * 【穿山甲】广告加载器工厂 (数据源 101)
 */
public final class AdapterFactory extends AdFactory {

    // 信息流: 自渲染代码位用 CsjFeedAdLoader, 其余(模板)用 CsjFeedLoader
    @Override
    protected final AdRequestChain createNativeHandler(AdConfig config) {
        if (config.isFeedAd()) {
            return new CsjFeedAdLoader();
        }
        return new CsjFeedLoader();
    }

    @Override
    protected final AdRequestChain createInterstitialHandler(AdRequest adRequest) {
        return new InteractionAdImpl();
    }

    @Override
    protected final AdRequestChain createRewardVideoHandler(AdRequest adRequest) {
        return new RewardVideoAdImpl();
    }

    // 全屏视频
    @Override
    protected final AdRequestChain createFallbackHandler(AdRequest adRequest) {
        return new RewardVideoAdImpl();
    }

    @Override
    protected final AdRequestChain createFullScreenHandler() {
        return new BannerAdImpl();
    }
}
