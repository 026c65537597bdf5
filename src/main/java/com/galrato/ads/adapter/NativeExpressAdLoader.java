/*
 * Loads native express ads and reports only two outcomes, errors and the loaded ad list, to a load
 * listener. load creates a fresh loader for each request. loadSource stores the resolved listener
 * and then proceeds down the chain. onEvent reads that stored listener.
 */
package com.galrato.ads.adapter;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.feedlist.STTNativeExpressLoadListener;
import com.galrato.c.service.AdChannel;
import com.galrato.c.services.cloudcache.model.AdResult;

import java.util.List;

public class NativeExpressAdLoader extends AdLoader {


    static final String TAG = NativeExpressAdLoader.class.getSimpleName();


    private STTNativeExpressLoadListener nativeListener;


    private NativeExpressAdLoader(AdRequest adreq){
        super(adreq);
    }


    @Override
    protected final boolean onEvent(String name , AdResult req , Object data) {
        if ("error".equals(name)) {
            nativeListener.onAdError((STTAdError) data);
        } else if ("loaded".equals(name)) {
            nativeListener.onAdLoaded((List) data);
        }
        return true;
    }


    @Override
    protected final StringList createStrategy() {
        // Starts from the loaded events and adds "error" alone, leaving out the click, dismiss and
        // exposure events the other loaders take.
        return AdChannel.LOADED.copy().add("error");
    }


    public static boolean load(AdRequest adRequest , STTAdListener stAdLis){
        return new NativeExpressAdLoader(adRequest).requestAd(stAdLis);
    }

    @Override
    public final void loadSource(AdRequestChain adhdler , AdResult cosAdReq , STTAdListener stAdLis) throws STTException {
        nativeListener = resolveListener(stAdLis , STTNativeExpressLoadListener.EMPTY);
        adhdler.proceed(cosAdReq);
    }


    @Override
    public final void onError(STTAdError stAdErr , STTAdListener stAdLis){
        if (stAdLis != null){
            ((STTNativeExpressLoadListener)stAdLis).onAdError(stAdErr);
        }
    }


    @Override
    protected final boolean isAsync() {
        return false;
    }
}
