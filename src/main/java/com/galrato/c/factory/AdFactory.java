/*
 * Builds ad request chains by ad type: createHandlerFor picks one protected hook per type, and
 * each hook returns null until a subclass overrides it. The AdResult-based createHandler is final
 * and always throws, so chains come only from the AdRequest and AdConfig path.
 */
package com.galrato.c.factory;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdType;
import com.galrato.c.services.cloudcache.model.AdConfig;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.interfaces.exception.STTRuntimeException;

public abstract class AdFactory extends AdSessionFactory {
    @Override
    public final AdRequestChain createHandler(AdResult adRequest) {
        throw new STTRuntimeException("AHalFctorAdptrnt suortcreatdHder");
    }

    @Override
    protected final AdRequestChain createHandlerFor(AdRequest adRequest, AdConfig source) {
        // SPLASH goes to the splash hook and INFORMATION_FLOW to the native hook with the config.
        // INTERSTITIAL and REWARD_VIDEO go to their own hooks with the request, and BANNER goes to
        // createFullScreenHandler.
        AdType adType = adRequest.adType;
        if (AdType.SPLASH == adType) {
            return createSplashHandler();
        }
        if (AdType.INFORMATION_FLOW == adType) {
            return createNativeHandler(source);
        }
        if (AdType.INTERSTITIAL == adType) {
            return createInterstitialHandler(adRequest);
        }
        if (AdType.BANNER == adType) {
            return createFullScreenHandler();
        }
        if (AdType.REWARD_VIDEO == adType) {
            return createRewardVideoHandler(adRequest);
        }
        // Only FULL_SCREEN_VIDEO reaches the fallback hook; REWARD_VIDEO_DOWNLOAD and any unlisted
        // type fall through to null.
        if (AdType.REWARD_VIDEO_DOWNLOAD != adType && AdType.FULL_SCREEN_VIDEO == adType) {
            return createFallbackHandler(adRequest);
        }
        return null;
    }

    protected AdRequestChain createFallbackHandler(AdRequest adRequest) {
        return null;
    }

    protected AdRequestChain createNativeHandler(AdConfig source) {
        return null;
    }

    protected AdRequestChain createFullScreenHandler() {
        return null;
    }

    protected AdRequestChain createRewardVideoHandler(AdRequest adRequest) {
        return null;
    }

    protected AdRequestChain createSplashHandler() {
        return null;
    }

    protected AdRequestChain createInterstitialHandler(AdRequest adRequest) {
        return null;
    }
}
