/*
 * Adapts an express interstitial ad request to the STTExpressInterstitialAdListener callbacks.
 * start builds an adapter around the AdRequest and hands the client listener to requestAd.
 * loadSource then stores the resolved listener in expressListener before passing the request on
 * through the chain. onEvent routes each named event string to the matching listener method.
 * Because onEvent reads expressListener without a null check, loadSource has to store it before
 * any event reaches onEvent.
 */
package com.galrato.ads.adapter;

import android.util.Log;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.interstitial.STTExpressInterstitialAdListener;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.services.cloudcache.model.AdResult;

public final class ExpressInterstitialAdapter extends AdLoader {

    private STTExpressInterstitialAdListener expressListener;

    private ExpressInterstitialAdapter(AdRequest adRequest) {
        super(adRequest);
    }

    @Override
    protected final boolean onEvent(String event, AdResult request, Object extras) {
        // extras is cast to STTAdError with no type check, so an error event must carry an
        // STTAdError or null; any other type throws ClassCastException.
        if ("error".equals(event)) { // 错误事件
            expressListener.onAdError((STTAdError) extras);

        } else if ("click".equals(event)) { // 点击事件
            expressListener.onAdClicked();

        } else if ("dismiss".equals(event)) { // 关闭事件
            expressListener.onAdDismissed();

        } else if ("exposure".equals(event)) { // 曝光回调
            expressListener.onAdExposure();

        } else if ("show".equals(event)) { // 显示
            expressListener.onAdShow();

        } else if ("sp_loaded".equals(event)) { // 加载完毕事件
            // Starting from STTAdController.EMPTY means onAdLoaded never receives null: missing
            // extras, or extras of another type, fall back to EMPTY.
            STTAdController controller = STTAdController.EMPTY;
            if(extras != null && extras instanceof STTAdController) {
                controller = (STTAdController) extras;
            }
            Log.i("InterstitialHalfScreen", "onReceiveEventAction adController = " + controller
                    + " , clientInterstitialAdListener = " + expressListener);
            expressListener.onAdLoaded(controller);

        } else if ("video_cached".equals(event)) { // 全屏广告缓存
            expressListener.onAdVideoCached();

        } else if ("video_completed".equals(event)) { // 视频播放完毕
            expressListener.onAdVideoComplete();
        }
        // Every event gives false, handled or not; "request" is subscribed but has no branch
        // above, so it simply falls through.
        return false;
    }

    /**
     * 创建策略
     */
    @Override
    protected final StringList createStrategy() {
        // These are the event names this adapter subscribes to; every one except "request" has a
        // branch in onEvent.
        return new StringList().add("video_cached").add("video_completed").add("sp_loaded")
                .add("request").add("click").add("error").add("show").add("exposure").add("dismiss");
    }

    /**
     * interstitial entrance
     */
    public static boolean start(AdRequest adRequest, STTAdListener clientListener) {
        ExpressInterstitialAdapter interstitialAdapter = new ExpressInterstitialAdapter(adRequest);
        return interstitialAdapter.requestAd(clientListener);
    }

    @Override
    protected final boolean isAsync() {
        return false;
    }

    @Override
    public final void loadSource(AdRequestChain self, AdResult request, STTAdListener sdkListener) throws STTException {
        Logger.info("ITIALHAFLSEENADDIS", "ITAL-SP-1", new Object[]{});
        // The listener is assigned before proceed, since events delivered through the chain land
        // in onEvent, which reads this field.
        expressListener = resolveListener(sdkListener, STTExpressInterstitialAdListener.EMPTY);
        self.proceed(request);
    }

    @Override
    public final void onError(STTAdError e, STTAdListener listener) {
        Logger.info("ITIALHAFLSEENADDIS", "ITAL-SP-2", new Object[]{});
        if (null != listener) {
            // The listener passed in is cast directly instead of using expressListener, so errors
            // are still reported when loadSource never ran; a listener of another type throws
            // ClassCastException.
            STTExpressInterstitialAdListener asListener = (STTExpressInterstitialAdListener) listener;
            asListener.onAdError(e);
        }
    }
}
