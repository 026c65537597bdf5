/*
 * Loads feed-list ads and passes their events, including the loaded ad list, to a feed-list
 * listener. load builds a fresh loader per request. loadSource resolves and stores the listener
 * before proceeding down the chain. onEvent then casts each event's data to the type that event
 * carries.
 */
package com.galrato.ads.adapter;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.feedlist.STTAdView;
import com.galrato.c.interfaces.feedlist.STTFeedListAdListener;
import com.galrato.c.service.AdChannel;
import com.galrato.c.services.cloudcache.model.AdResult;

import java.util.List;

public class FeedListAdLoader extends AdLoader {


    static final String TAG = FeedListAdLoader.class.getSimpleName();


    private STTFeedListAdListener feedListener;


    private FeedListAdLoader(AdRequest adRequest) {
        super(adRequest);
    }


    @Override
    protected final boolean onEvent(String name , AdResult req , Object data) {
        if ("error".equals(name)) {
            feedListener.onAdError((STTAdError)data);
        } else if ("click".equals(name)) {
            feedListener.onAdClicked((STTAdView)data);
        } else if ("dismiss".equals(name)) {
            feedListener.onAdDismissed((STTAdView)data);
        } else if ("exposure".equals(name)) {
            feedListener.onADExposed((STTAdView)data);
        } else if ("loaded".equals(name)) {
            feedListener.onAdLoaded((List)data);
        }
        return true;
    }


    @Override
    protected final StringList createStrategy() {
        // Builds on the standard event set and adds the loaded events, which onEvent handles as
        // "loaded".
        return AdChannel.STANDARD.copy().addAll(AdChannel.LOADED);
    }

    public static boolean load(AdRequest adRequest , STTAdListener stAdLis){
        // The only way in from outside, since the constructor is private.
        return new FeedListAdLoader(adRequest).requestAd(stAdLis);
    }


    @Override
    public final void loadSource(AdRequestChain adhdler , AdResult cosAdReq , STTAdListener stAdLis) throws STTException {
        feedListener = resolveListener(stAdLis , STTFeedListAdListener.EMPTY);
        adhdler.proceed(cosAdReq);
    }


    @Override
    public final void onError(STTAdError stAdErr , STTAdListener stAdLis){
        if (stAdLis != null){
            ((STTFeedListAdListener)stAdLis).onAdError(stAdErr);
        }
    }


    @Override
    protected final boolean isAsync() {
        return false;
    }
}
