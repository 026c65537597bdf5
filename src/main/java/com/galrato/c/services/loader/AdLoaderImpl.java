package com.galrato.c.services.loader;

import com.galrato.c.ad.AdRequest;
import com.galrato.ads.adapter.BannerAdLoader;
import com.galrato.ads.adapter.ExpressInterstitialAdapter;
import com.galrato.ads.adapter.FeedListAdLoader;
import com.galrato.ads.adapter.FeedListAdapter;
import com.galrato.ads.adapter.FullScreenVideoAdapter;
import com.galrato.ads.adapter.InterstitialAdapter;
import com.galrato.ads.adapter.NativeExpressAdLoader;
import com.galrato.ads.adapter.RewardVideoAdapter;
import com.galrato.ads.adapter.SplashPairLoader;
import com.galrato.c.a.util.ListenerWrapper;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.banner.STTBannerAdListener;
import com.galrato.c.interfaces.feedlist.STTFeedListAdListener;
import com.galrato.c.interfaces.feedlist.STTFeedListNativeAdListener;
import com.galrato.c.interfaces.feedlist.STTNativeExpressLoadListener;
import com.galrato.c.interfaces.interstitial.STTExpressInterstitialAdListener;
import com.galrato.c.interfaces.interstitial.STTInterstitialAdListener;
import com.galrato.c.interfaces.splash.STTSplashAdListener;
import com.galrato.c.interfaces.video.STTFullScreenVideoAdListener;
import com.galrato.c.interfaces.video.STTRewardVideoAdListener;
import com.galrato.services.BaseAdController;

public final class AdLoaderImpl extends BaseAdController implements AdLoader {
    public AdLoaderImpl() {
        super(AdLoader.class);
    }

    // 按监听器类型分发到对应的加载方法
    @Override
    public final void load(AdRequest provider, STTAdListener listener) {
        if (listener instanceof STTSplashAdListener) {
            loadSplash(provider, (STTSplashAdListener) listener);
        } else if (listener instanceof STTRewardVideoAdListener) {
            loadRewardVideo(provider, (STTRewardVideoAdListener) listener);
        } else if (listener instanceof STTFullScreenVideoAdListener) {
            loadFullScreenVideo(provider, (STTFullScreenVideoAdListener) listener);
        } else if (listener instanceof STTFeedListNativeAdListener) {
            loadFeedListNative(provider, (STTFeedListNativeAdListener) listener);
        } else if (listener instanceof STTFeedListAdListener) {
            loadFeedList(provider, (STTFeedListAdListener) listener);
        } else if (listener instanceof STTExpressInterstitialAdListener) {
            loadExpressInterstitial(provider, (STTExpressInterstitialAdListener) listener);
        } else if (listener instanceof STTBannerAdListener) {
            loadBanner(provider, (STTBannerAdListener) listener);
        } else if (listener instanceof STTInterstitialAdListener) {
            loadInterstitial(provider, (STTInterstitialAdListener) listener);
        } else if (listener instanceof STTNativeExpressLoadListener) {
            loadNativeExpress(provider, (STTNativeExpressLoadListener) listener);
        }
    }

    @Override
    public final void loadSplash(AdRequest provider, STTSplashAdListener listener) {
        SplashPairLoader.loadPair(provider, ListenerWrapper.requireNonNull(listener));
    }
    @Override
    public final void loadBanner(AdRequest provider, STTBannerAdListener listener) {
        BannerAdLoader.load(provider, ListenerWrapper.requireNonNull(listener));
    }
    @Override
    public final void loadInterstitial(AdRequest provider, STTInterstitialAdListener listener) {
        InterstitialAdapter.start(provider, ListenerWrapper.requireNonNull(listener));

    }
    @Override
    public final void loadExpressInterstitial(AdRequest provider, STTExpressInterstitialAdListener listener) {
        ExpressInterstitialAdapter.start(provider, listener);
    }

    @Override
    public final void cacheExpressInterstitial(AdRequest provider, STTExpressInterstitialAdListener listener) {
        ExpressInterstitialAdapter.start(provider, listener);
    }

    @Override
    public final void loadRewardVideo(AdRequest provider, STTRewardVideoAdListener listener) {
        RewardVideoAdapter.start(provider, ListenerWrapper.requireNonNull(listener));
    }

    @Override
    public final void loadFeedList(AdRequest provider, STTFeedListAdListener listener) {
        FeedListAdLoader.load(provider, ListenerWrapper.requireNonNull(listener));
    }

    @Override
    public final void loadNativeExpress(AdRequest provider, STTNativeExpressLoadListener listener) {
        NativeExpressAdLoader.load(provider, ListenerWrapper.requireNonNull(listener));
    }

    @Override
    public final void loadFeedListNative(AdRequest provider, STTFeedListNativeAdListener listener) {
        FeedListAdapter.start(provider, ListenerWrapper.requireNonNull(listener));
    }
    @Override
    public final void loadFullScreenVideo(AdRequest provider, STTFullScreenVideoAdListener listener) {
        FullScreenVideoAdapter.start(provider, listener);
    }
}
