/*
 * Loads banner ads and passes their lifecycle events to a banner listener. Callers start with
 * load, which builds a new loader and calls requestAd. loadSource stores the resolved listener and
 * then hands the request on down the chain. onEvent then sends each named event to that stored
 * listener.
 */
package com.galrato.ads.adapter;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.banner.STTBannerAdListener;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.service.AdChannel;
import com.galrato.c.services.cloudcache.model.AdResult;

public final class BannerAdLoader extends AdLoader {


    private STTBannerAdListener bannerListener;


    private BannerAdLoader(AdRequest adRequest) {
        super(adRequest);
    }


    @Override
    protected final boolean onEvent(String name , AdResult req , Object data) {
        if ("error".equals(name)) {
            bannerListener.onAdError((STTAdError) data);
        } else if ("click".equals(name)) {
            bannerListener.onAdClicked();
        } else if ("dismiss".equals(name)) {
            bannerListener.onAdDismissed();
        } else if ("exposure".equals(name)) {
            bannerListener.onAdExposure();
        } else if ("show".equals(name)) {
            bannerListener.onAdShow();
        }
        return true;
    }

    @Override
    protected final StringList createStrategy() {
        return AdChannel.STANDARD;
    }

    /**
     * The constructor is private, so this is how a banner request starts; each call uses a fresh
     * loader.
     */
    public static boolean load(AdRequest adRequest , STTAdListener listener){
        return new BannerAdLoader(adRequest).requestAd(listener);
    }

    @Override
    public final void loadSource(AdRequestChain adhdler , AdResult cosAdReq , STTAdListener stAdLis) throws STTException {
        Logger.info("BANRADDISCHER" , "BAN-SP-1");
        bannerListener = resolveListener(stAdLis , STTBannerAdListener.EMPTY);
        adhdler.proceed(cosAdReq);
    }

    @Override
    public final void onError(STTAdError stAdErr , STTAdListener stAdLis) {
        Logger.info("BANRADDISCHER" , "BAN-SP-2");
        if (stAdLis != null){
            ((STTBannerAdListener)stAdLis).onAdError(stAdErr);
        }
    }

    @Override
    protected final boolean isAsync() {
        return false;
    }
}
