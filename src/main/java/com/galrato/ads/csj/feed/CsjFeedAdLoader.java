package com.galrato.ads.csj.feed;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.EventBus;
import com.galrato.c.common.log.Logger;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.v.b.adcontrol.NativeAdController;
import com.galrato.c.v.b.adcontrol.NativeAdInterceptor;
import com.galrato.sdk.load.request.model.AdLoadParams;
import com.galrato.util.SdkInitializer;
import com.quatetia.DebugProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 【穿山甲】信息流自渲染广告加载器
 */
public final class CsjFeedAdLoader extends NativeAdController {

    TTAdNative adNative;

    @Override
    public final void onAdReady(final AdResult request, final AdLoadParams params) throws STTException {
        try {
            ThreadPools.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("CSJFEEDTAG", "handle");
                    SdkInitializer.initAdSdk(adInfo.context, adConfig.appId, adConfig.appKey);
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(adConfig.codeId)
                            .setSupportDeepLink(true)
                            .setAdCount(Math.max(1, Math.min(3, adInfo.requestCount)))
                            .setImageAcceptedSize(640, 320)
                            .build();
                    adNative = TTAdSdk.getAdManager().createAdNative(adInfo.context.getApplicationContext());
                    adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Logger.debug("CSJFEEDTAG", "onError code = " + code + " , message = " + message);
                            EventBus.post(Event.create("error", request, new STTAdError(code, message)));
                        }

                        @Override
                        public void onFeedAdLoad(List<TTFeedAd> ads) {
                            if (ads == null || ads.isEmpty()) {
                                EventBus.post(Event.create("error", request, new STTAdError(70000, "无广告")));
                                return;
                            }
                            List<STTNativeAdData> result = new ArrayList<>();
                            for (int i = 0; i < ads.size(); i++) {
                                STTNativeAdData adData = DebugProxy.wrap(new CsjFeedAd(ads.get(i), request));
                                result.add(new NativeAdInterceptor(request, adData));
                            }
                            nativeAds.addAll(result);
                            request.resultCount = result.size();
                            EventBus.post(Event.create("loaded", request, result));
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw new STTException(32, e);
        }
    }

    @Override
    public final boolean recycle() {
        super.recycle();
        adNative = null;
        return true;
    }
}
