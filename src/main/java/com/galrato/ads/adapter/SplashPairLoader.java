package com.galrato.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.common.log.Logger;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdExtras;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.splash.STTSplashAdExtListener;
import com.galrato.c.interfaces.splash.STTSplashAdListener;
import com.galrato.c.interfaces.splash.STTSplashAdListenerAdapter;
import com.galrato.c.service.AdChannel;
import com.galrato.c.services.cloudcache.model.AdResult;

/**
 * 开屏广告调度: 把开屏事件转给客户端监听, 并以自身作为展示用的 STTAdController
 */
public final class SplashPairLoader extends AdLoader implements STTAdController {

    private STTSplashAdListener splashListener;

    private SplashPairLoader(AdRequest adRequest) {
        super(adRequest);
    }

    /**
     * 开屏广告入口
     */
    public static boolean loadPair(AdRequest adRequest, STTSplashAdListener listener) {
        return new SplashPairLoader(adRequest).requestAd(listener);
    }

    @Override
    protected final boolean onEvent(String event, AdResult request, Object extras) {
        if ("error".equals(event)) {
            splashListener.onAdError((STTAdError) extras);
        } else if ("loaded".equals(event) || "sp_loaded".equals(event)) { // 开屏加载完毕，交给客户端展示
            if (splashListener instanceof STTSplashAdExtListener) {
                ((STTSplashAdExtListener) splashListener).onAdLoaded(this);
            }
        } else if ("ad_tick".equals(event)) { // 倒计时
            if (splashListener instanceof STTSplashAdExtListener) {
                ((STTSplashAdExtListener) splashListener).onAdTick((Long) extras);
            }
        } else if ("skip".equals(event)) { // 跳过
            if (splashListener instanceof STTSplashAdExtListener) {
                ((STTSplashAdExtListener) splashListener).onAdSkip();
            }
        } else if ("show".equals(event)) {
            splashListener.onAdShow();
        } else if ("exposure".equals(event)) {
            splashListener.onAdExposure();
        } else if ("click".equals(event)) {
            splashListener.onAdClicked();
        } else if ("dismiss".equals(event)) {
            splashListener.onAdDismissed();
        }
        return true;
    }

    @Override
    protected final StringList createStrategy() {
        return AdChannel.STANDARD.copy().addAll(AdChannel.LOADED).add("sp_loaded").add("ad_tick").add("skip");
    }

    @Override
    public final void loadSource(AdRequestChain self, AdResult request, STTAdListener listener) throws STTException {
        Logger.info("SPLSHPAIRDIS", "SPLH-SP-1");
        splashListener = resolveListener(listener, new STTSplashAdListenerAdapter());
        self.proceed(request);
    }

    @Override
    public final void onError(STTAdError e, STTAdListener listener) {
        Logger.info("SPLSHPAIRDIS", "SPLH-SP-2");
        if (null != listener) {
            ((STTSplashAdListener) listener).onAdError(e);
        }
    }

    /**
     * 把开屏广告的容器放进客户端的容器中展示
     */
    @Override
    public final boolean show(ViewGroup container) {
        ViewGroup adContainer = adRequest.container;
        if (isRecycled() || container == null || adContainer == null) {
            return false;
        }
        ViewGroup parent = (ViewGroup) adContainer.getParent();
        if (parent != null) {
            parent.removeView(adContainer);
        }
        container.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }

    @Override
    public final boolean show(Activity activity) {
        return false;
    }

    @Override
    public final boolean show() {
        return false;
    }

    @Override
    public final STTAdExtras getAdExtras() {
        return STTAdExtras.EMPTY;
    }
}
