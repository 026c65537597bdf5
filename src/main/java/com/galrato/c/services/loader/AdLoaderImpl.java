/*
 * Implements AdLoader by handing each request to a static adapter or loader for its format. The
 * generic load checks the listener's runtime type and forwards to the matching typed method, which
 * then calls that format's adapter. Most typed methods first pass the listener through
 * ListenerWrapper.requireNonNull, but the express interstitial and full screen video paths pass it
 * as given. The class declares no fields of its own.
 */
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
    /**
     * Passes the AdLoader interface class to the base controller constructor.
     */
    public AdLoaderImpl() {
        super(AdLoader.class);
    }

    // 按监听器类型分发到对应的加载方法
    @Override
    public final void load(AdRequest request, STTAdListener listener) {
        // The checks run from top to bottom and the first match wins, so a listener that
        // implements several interfaces takes the earliest branch. For example, a listener that is
        // both a splash and a banner listener is loaded as a splash. A listener that matches none
        // of the checks, including null, leads to no call at all.
        if (listener instanceof STTSplashAdListener) {
            loadSplash(request, (STTSplashAdListener) listener);
        } else if (listener instanceof STTRewardVideoAdListener) {
            loadRewardVideo(request, (STTRewardVideoAdListener) listener);
        } else if (listener instanceof STTFullScreenVideoAdListener) {
            loadFullScreenVideo(request, (STTFullScreenVideoAdListener) listener);
        } else if (listener instanceof STTFeedListNativeAdListener) {
            loadFeedListNative(request, (STTFeedListNativeAdListener) listener);
        } else if (listener instanceof STTFeedListAdListener) {
            loadFeedList(request, (STTFeedListAdListener) listener);
        } else if (listener instanceof STTExpressInterstitialAdListener) {
            loadExpressInterstitial(request, (STTExpressInterstitialAdListener) listener);
        } else if (listener instanceof STTBannerAdListener) {
            loadBanner(request, (STTBannerAdListener) listener);
        } else if (listener instanceof STTInterstitialAdListener) {
            loadInterstitial(request, (STTInterstitialAdListener) listener);
        } else if (listener instanceof STTNativeExpressLoadListener) {
            loadNativeExpress(request, (STTNativeExpressLoadListener) listener);
        }
    }

    @Override
    public final void loadSplash(AdRequest request, STTSplashAdListener listener) {
        // Splash requests go to SplashPairLoader.loadPair after the listener passes through
        // ListenerWrapper.requireNonNull.
        SplashPairLoader.loadPair(request, ListenerWrapper.requireNonNull(listener));
    }
    @Override
    public final void loadBanner(AdRequest request, STTBannerAdListener listener) {
        BannerAdLoader.load(request, ListenerWrapper.requireNonNull(listener));
    }
    @Override
    public final void loadInterstitial(AdRequest request, STTInterstitialAdListener listener) {
        InterstitialAdapter.start(request, ListenerWrapper.requireNonNull(listener));

    }
    @Override
    public final void loadExpressInterstitial(AdRequest request, STTExpressInterstitialAdListener listener) {
        // The listener goes to the adapter unwrapped, unlike most formats in this class.
        ExpressInterstitialAdapter.start(request, listener);
    }

    @Override
    public final void cacheExpressInterstitial(AdRequest request, STTExpressInterstitialAdListener listener) {
        // Calls the same adapter entry point as loadExpressInterstitial, with the same arguments.
        ExpressInterstitialAdapter.start(request, listener);
    }

    @Override
    public final void loadRewardVideo(AdRequest request, STTRewardVideoAdListener listener) {
        RewardVideoAdapter.start(request, ListenerWrapper.requireNonNull(listener));
    }

    @Override
    public final void loadFeedList(AdRequest request, STTFeedListAdListener listener) {
        FeedListAdLoader.load(request, ListenerWrapper.requireNonNull(listener));
    }

    @Override
    public final void loadNativeExpress(AdRequest request, STTNativeExpressLoadListener listener) {
        NativeExpressAdLoader.load(request, ListenerWrapper.requireNonNull(listener));
    }

    @Override
    public final void loadFeedListNative(AdRequest request, STTFeedListNativeAdListener listener) {
        FeedListAdapter.start(request, ListenerWrapper.requireNonNull(listener));
    }
    @Override
    public final void loadFullScreenVideo(AdRequest request, STTFullScreenVideoAdListener listener) {
        // The listener goes to FullScreenVideoAdapter.start unwrapped.
        FullScreenVideoAdapter.start(request, listener);
    }
}
