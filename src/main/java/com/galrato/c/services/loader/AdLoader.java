/*
 * Declares one load entry point per ad format. Each takes an AdRequest and the listener type for
 * that format. A generic load accepts any STTAdListener. Because the interface extends
 * BaseVerifyService, every implementation is also a service of that kind.
 */
package com.galrato.c.services.loader;

import com.galrato.c.ad.AdRequest;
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
import com.galrato.services.BaseVerifyService;

public interface AdLoader extends BaseVerifyService {
    /**
     * Generic entry point: the implementation chooses the format from the listener's runtime type.
     */
    void load(AdRequest request, STTAdListener listener);
    void loadInterstitial(AdRequest request, STTInterstitialAdListener listener);
    void loadSplash(AdRequest request, STTSplashAdListener listener);
    void loadRewardVideo(AdRequest request, STTRewardVideoAdListener listener);
    void loadFullScreenVideo(AdRequest request, STTFullScreenVideoAdListener listener);
    void loadFeedList(AdRequest request, STTFeedListAdListener listener);
    void loadFeedListNative(AdRequest request, STTFeedListNativeAdListener listener);
    void loadBanner(AdRequest request, STTBannerAdListener listener);
    void loadNativeExpress(AdRequest request, STTNativeExpressLoadListener listener);
    void loadExpressInterstitial(AdRequest request, STTExpressInterstitialAdListener listener);
    /**
     * The generic load in AdLoaderImpl never routes here, so callers must invoke this method
     * directly.
     */
    void cacheExpressInterstitial(AdRequest request, STTExpressInterstitialAdListener listener);
}
