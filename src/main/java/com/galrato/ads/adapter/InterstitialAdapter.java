/*
 * Forwards plain interstitial ad events from the request chain to the client's
 * STTInterstitialAdListener. start creates an adapter for the AdRequest and calls requestAd.
 * loadSource stores the resolved listener and proceeds, after which onEvent maps click, error,
 * show, exposure and dismiss to listener calls. No loaded or video event is subscribed, so onEvent
 * has no loaded callback to make.
 */
package com.galrato.ads.adapter;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.interstitial.STTInterstitialAdListener;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.services.cloudcache.model.AdResult;

public class InterstitialAdapter extends AdLoader {

    final static String TAG = InterstitialAdapter.class.getSimpleName();

    private STTInterstitialAdListener interstitialListener;

    private InterstitialAdapter(AdRequest adRequest) {
        super(adRequest);
    }

    @Override
    protected final boolean onEvent(String event, AdResult request, Object extras) {
        if ("error".equals(event)) { // 错误事件
            // extras is cast to STTAdError without a check, so the error event must carry an
            // STTAdError or null.
            interstitialListener.onAdError((STTAdError) extras);

        } else if ("click".equals(event)) { // 点击事件
            interstitialListener.onAdClicked();

        } else if ("dismiss".equals(event)) { // 关闭事件
            interstitialListener.onAdDismissed();

        } else if ("exposure".equals(event)) { // 曝光回调
            interstitialListener.onAdExposure();

        } else if ("show".equals(event)) { // 显示
            interstitialListener.onAdShow();
        }
        // Every event gives false; "request" is subscribed but has no branch, so it falls through.
        return false;
    }


    /**
     * 创建策略
     */
    @Override
    protected final StringList createStrategy() {
        // Only these six events are subscribed, and each except "request" has a branch in onEvent.
        return new StringList().add("request").add("click").add("error").add("show").add("exposure").add("dismiss");
    }

    /**
     * interstitial entrance
     */
    public static boolean start(AdRequest adRequest, STTAdListener clientListener) {
        InterstitialAdapter interstitialAdapter = new InterstitialAdapter(adRequest);
        return interstitialAdapter.requestAd(clientListener);
    }

    @Override
    protected final boolean isAsync() {
        return false;
    }

    @Override
    public final void loadSource(AdRequestChain self, AdResult request, STTAdListener listener) throws STTException {
        // The listener is stored before proceed because onEvent calls it without a null check.
        interstitialListener = resolveListener(listener, STTInterstitialAdListener.EMPTY);
        self.proceed(request);
    }

    @Override
    public final void onError(STTAdError e, STTAdListener listener) {
        if (null != listener) {
            // The listener passed in is cast directly, so errors are reported even without
            // loadSource; a listener of another type throws ClassCastException.
            STTInterstitialAdListener asListener = (STTInterstitialAdListener) listener;
            asListener.onAdError(e);
        }
    }
}
