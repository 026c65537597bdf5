package com.galrato.ads.adapter;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.ads.core.AdRequestChain;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.feedlist.STTNativeExpressLoadListener;
import com.galrato.c.service.AdChannel;
import com.galrato.c.service.cloudcache.model.AdResponse;

import java.util.List;

public class NativeExpressAdLoader extends AdLoader {


    static final String TAG = NativeExpressAdLoader.class.getSimpleName();


    private STTNativeExpressLoadListener nativeListener;


    private NativeExpressAdLoader(AdRequest adreq){
        super(adreq);
    }


    @Override
    protected final boolean onEvent(String name , AdResponse req , Object data) {
        if ("error".equals(name)) {
            nativeListener.onAdError((STTAdError) data);
        } else if ("loaded".equals(name)) {
            nativeListener.onAdLoaded((List) data);
        }
        return true;
    }


    @Override
    protected final StringList createStrategy() {
        return AdChannel.LOADED.plus("error");
    }


    public static boolean load(AdRequest adRequest , STTAdListener stAdLis){
        return new NativeExpressAdLoader(adRequest).requestAd(stAdLis);
    }

    @Override
    public final void loadSource(AdRequestChain adhdler , AdResponse cosAdReq , STTAdListener stAdLis) throws STTException {
        nativeListener = resolveListener(stAdLis , STTNativeExpressLoadListener.EMPTY);
        adhdler.load(cosAdReq);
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
