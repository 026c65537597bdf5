/*
 * Loads express feed ads from the ad SDK for the controller's current request. onAdReady
 * initialises the SDK, sizes an AdSlot and starts the load from a runnable passed to the main
 * thread. Each returned ad is wrapped with its index, and the list is posted on EventBus as a
 * "loaded" event; failures and empty results post "error" instead. Everything reads the
 * controller's adInfo, adConfig and request fields, not the method parameters.
 */
package com.galrato.ads.csj.feed;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galrato.c.service.AdChannel;
import com.galrato.sdk.load.request.model.AdLoadParams;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.EventBus;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.ad.AdSdk;
import com.galrato.util.SdkInitializer;
import com.galrato.c.v.b.adcontrol.AbstractAdController;

import java.util.ArrayList;
import java.util.List;

public final class CsjFeedLoader extends AbstractAdController {

    /**
     * Kept so the SDK loader outlives the runnable; recycle clears it.
     */
    TTAdNative adNative;

    @Override
    public final StringList createTopics() {
        String type = AdChannel.RENDER_SUCCESS;
        return AdChannel.AdConfigHolder.getInstance().get(type);
    }

    @Override
    public final void onAdReady(final AdResult adRequest, final AdLoadParams adInfo) throws STTException {
        // Exceptions that escape the call to runOnMainThread are rethrown as STTException with
        // code 32.
        try {
            ThreadPools.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("CSJTF2ADTAG", "handle");
                    // The SDK is initialised with the controller's app id and key before any load.
                    SdkInitializer.initAdSdk(CsjFeedLoader.this.adInfo.context, CsjFeedLoader.this.adConfig.appId, CsjFeedLoader.this.adConfig.appKey);
                    CsjFeedLoader feed = CsjFeedLoader.this;
                    int adWidth = feed.adInfo.adSize.getAdWidth();
                    int adHeight = feed.adInfo.adSize.getAdHeight();

                    // A negative height becomes 0, and a width of zero or less becomes screen
                    // width divided by density; for example, 1080 / 3.0 gives 360.
                    if (adHeight < 0) {
                        adHeight = 0;
                    }

                    if (adWidth <= 0) {
                        adWidth = (int) (AdSdk.screenWidth / AdSdk.density);
                    }

                    // The ad count is clamped to between one and three: a requestCount of 0 asks
                    // for 1 and a requestCount of 5 asks for 3.
                    AdSlot adSlot = (new AdSlot.Builder())
                            .setCodeId(feed.adConfig.codeId)
                            .setSupportDeepLink(true)
                            .setAdCount(Math.max(1, Math.min(3, feed.adInfo.requestCount)))
                            .setExpressViewAcceptedSize(adWidth, adHeight)
                            .setImageAcceptedSize(640, 320)
                            .build();

                    feed.adNative = TTAdSdk.getAdManager().createAdNative(feed.adInfo.context.getApplicationContext());
                    feed.adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        public void onError(int code, String message) {
                            STTAdError error = new STTAdError(code, message);
                            Logger.debug("CSJTF2ADTAG", "onNoAD code = %s , message = %s", code, message);
                            EventBus.post(Event.create("error", feed.request, error));
                        }

                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                            if (list != null && list.size() != 0) {
                                List<NativeExpressAdImpl> wrapperList = new ArrayList<>();

                                for (int i = 0; i < list.size(); ++i) {
                                    TTNativeExpressAd item = list.get(i);
                                    // Each wrapper gets its list index and the shared request.
                                    NativeExpressAdImpl adImpl = new NativeExpressAdImpl(i, feed.request, item);
                                    wrapperList.add(adImpl);
                                }

                                AdResult request = feed.request;
                                // resultCount is set to the number of wrappers before the "loaded"
                                // event is posted.
                                request.resultCount = wrapperList.size();
                                EventBus.post(Event.create("loaded", request, wrapperList));
                            } else {
                                // A null or empty list is treated as a failure with a fixed code
                                // rather than as an empty success.
                                STTAdError error = new STTAdError(70000, "\u65e0\u5e7f\u544a");
                                Logger.debug("CSJTF2ADTAG", "onNativeExpressAdLoad lstepy");
                                EventBus.post(Event.create("error", feed.request, error));
                            }
                        }
                    });
                    Logger.debug("CSJTF2ADTAG", "lad end");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("CSJTF2ADTAG", e);
            throw new STTException(32, e);
        }
    }

    @Override
    public final boolean recycle() {
        // The base controller is recycled first; the method returns true in every case.
        super.recycle();
        if (null != adNative) {
            adNative = null;
        }
        return true;
    }

}
