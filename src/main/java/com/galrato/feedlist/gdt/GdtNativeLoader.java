/*
 * Requests native ads from the com.qq.e SDK for one ad request and reports the outcome as "loaded"
 * or "error" events on EventBus. onAdReady first builds the NativeUnifiedAD and its listener. It
 * then applies video settings, may cap the count and register a content-block listener, and
 * finally calls loadData. When ads arrive, each is wrapped and passed through a
 * NativeAdInterceptor. If preloading with a positive timeout is required, results go out either
 * when every preload completes or when a delayed task fires, whichever comes first. The result
 * lock and the loaded flag ensure only one of them dispatches.
 */
package com.galrato.feedlist.gdt;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.galrato.c.ad.AdRequest;
import com.galrato.c.v.b.adcontrol.NativeAdController;
import com.galrato.c.v.b.adcontrol.NativeAdInterceptor;
import com.galrato.ad.urlhook.AdContentHelper;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.EventBus;
import com.galrato.config.CidConfig;
import com.quatetia.DebugProxy;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.feedlist.STTAdLoadListener;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.services.AdErrorFactory;
import com.galrato.services.ServiceLocator;
import com.galrato.c.f.cloudcache.AdConfigStore;
import com.galrato.sdk.load.request.model.AdLoadParams;
import com.galrato.c.services.cloudcache.model.AdResult;

import java.util.ArrayList;
import java.util.List;

public final class GdtNativeLoader extends NativeAdController {

    /**
     * Any exception during setup is rethrown as STTException code 7. Failures inside the SDK
     * callbacks are reported through EventBus error events instead.
     */
    @Override
    public final void onAdReady(final AdResult request, AdLoadParams loadParams) throws STTException {
        try {
            Logger.format("GDTN120FLAHI", "hdl-sp1");
            AdRequest requestEvent = request.request;
            Context context = request.request.context;
            String gdtAppId = loadParams.appId;
            String gdtPlacementId = loadParams.codeId;
            // adInfo is an inherited field. Its supportVideo decides whether the video settings
            // below are applied.
            boolean videoRequired = adInfo.supportVideo;
            NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, gdtAppId, gdtPlacementId, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    Logger.format("GDTN120FLAHI","onADLoaded(%s)",blocked);
                    // blocked can change between loadData and this callback through the
                    // AdContentHelper listener. When it is set, every returned ad is dropped and
                    // the helper's error is posted instead.
                    if(blocked){
                        STTAdError error = new STTAdError(AdContentHelper.SDK_ID, AdContentHelper.MESSAGE);
                        EventBus.post(Event.create("error", request, error));
                        return;
                    }

                    if (list != null && list.size() != 0) {
                        final int size = list.size();
                        // Milliseconds are truncated to whole seconds, and any value outside 0..3
                        // becomes 2. For example, 2500 ms gives 2, 5000 ms gives 5 and then 2, and
                        // -1000 ms gives -1 and then 2. However, 800 ms gives 0, which stays 0 and
                        // disables waiting because waitForPreload needs timeout > 0.
                        int timeout = adInfo.timeoutMs/1000;
                        if(timeout < 0 || timeout > 3){
                            timeout = 2;
                        }
                        // Two hasFlag checks on the same key choose the container wrapper (16) and
                        // video preloading (128).
                        boolean containerAd = adInfo.hasFlag("com.sdk.key.ESP", 16);
                        boolean preloadVideo = adInfo.hasFlag("com.sdk.key.ESP", 128);
                         final boolean waitForPreload = preloadVideo && timeout > 0;
                        Logger.d("GDTN120FLAHI","iespv = " + containerAd + " , ispold = " + preloadVideo + " , hpvlod = " + waitForPreload
                                + " , gressiz = " + size + " , tmeot = " + timeout);

                        final List<STTNativeAdData> result = new ArrayList<>();
                        // Once the timeout expires, dispatch whatever has finished preloading so far
                        final Runnable task = new Runnable() {
                            @Override
                            public void run() {
                                Logger.d("GDTN120FLAHI", "tmeout retr , ploadresed = " + loaded);
                                synchronized (result) {
                                    if (result.size() == 0) {
                                        Logger.d("GDTN120FLAHI","dpch nt dat");
                                        STTAdError error = AdErrorFactory.getInstance().getError(60005);
                                        EventBus.post(Event.create("error", request, error));
                                    }else if(!loaded){
                                        Logger.d("GDTN120FLAHI","dpch fdlst0");
                                        loaded = true;
                                        nativeAds.addAll(result);
                                        request.resultCount = size;
                                        EventBus.post(Event.create("loaded", request, result));
                                    }
                                }
                            }
                        };
                        if(waitForPreload){
                            Logger.d("GDTN120FLAHI","psttmeot tsk");
                            // The delay is converted back to milliseconds, so it is always a whole
                            // number of seconds.
                            ThreadPools.postToBackgroundDelayed(task, timeout * 1000);
                        }

                        for (int i = 0; i < size; ++i) {
                            NativeUnifiedADData nativeUnifiedADData = list.get(i);
                            STTNativeAdData nativeAdData = containerAd?
                                DebugProxy.wrap(new NativeContainerAdData(nativeUnifiedADData, request)):
                                DebugProxy.wrap(new GdtNativeAd(nativeUnifiedADData, request));
                            // The interceptor wrapper, not the raw ad, is what gets preloaded,
                            // stored and dispatched.
                            final STTNativeAdData sttNativeUnifiedADData = new NativeAdInterceptor(request,nativeAdData);
                            if(waitForPreload){
                                // Each completed preload is added under the lock. The one that
                                // brings the count up to size cancels the timeout task and
                                // dispatches everything. onLoadError adds nothing, so after any
                                // failure the full count is never reached and the timeout task
                                // decides the outcome.
                                sttNativeUnifiedADData.load(new STTAdLoadListener() {
                                    @Override
                                    public void onLoadCompleted() {
                                        Logger.d("GDTN120FLAHI", "oldcompleted" );
                                        synchronized (result) {
                                            result.add(sttNativeUnifiedADData);
                                            if(!loaded && result.size() == size){
                                                loaded = true;
                                                ThreadPools.removeFromBackground(task);
                                                nativeAds.addAll(result);
                                                Logger.d("GDTN120FLAHI","dpc fedlist1");
                                                request.resultCount = size;
                                                EventBus.post(Event.create("loaded", request, result));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onLoadError(STTAdError error) {

                                    }
                                });
                            }else{
                                // Without waiting, preloading is still started when the flag is
                                // set, using an empty listener. The ad is added right away
                                // whatever that preload's outcome.
                                if (preloadVideo) {
                                    sttNativeUnifiedADData.load(STTAdLoadListener.EMPTY);
                                    result.add(sttNativeUnifiedADData);
                                }else {
                                    result.add(sttNativeUnifiedADData);
                                }
                            }
                        }

                        // In the no-wait path, everything is dispatched immediately, in the same
                        // order as the SDK list.
                        if(!waitForPreload){
                            nativeAds.addAll(result);
                            Logger.d("GDTN120FLAHI","dpc fedlist2");
                            request.resultCount = size;
                            EventBus.post(Event.create("loaded", request, result));
                        }
                        return;
                    }
                    // Reached for a null or empty list; reported as error 110000.
                    EventBus.post(Event.create("error", request, new STTAdError(110000, "数据为空")));
                }

                @Override
                public void onNoAD(AdError error) {
                    // The SDK's error code and message are carried over unchanged.
                    Logger.format("GDTN120FLAHI", "onNoAD code = %s,msg = %s", error.getErrorCode(), error.getErrorMsg());
                    STTAdError adError = new STTAdError(error.getErrorCode(), error.getErrorMsg());
                    EventBus.post(Event.create("error", request, adError));
                }
            });



            // Errors in the video settings are printed and ignored, so the load still goes ahead.
            if (videoRequired) {
                Logger.d("GDTN120FLAHI","isvdo1");
                STTVideoConfig sttVideoConfig = adInfo.videoConfig;
                try {
                    nativeUnifiedAD.setMaxVideoDuration(sttVideoConfig.getMaxVideoDuration());
                    nativeUnifiedAD.setVideoADContainerRender(sttVideoConfig.getContainerRender());
                    nativeUnifiedAD.setVideoPlayPolicy(sttVideoConfig.getVideoPlayPolicy());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                Logger.d("GDTN120FLAHI","isvdo2");
            }
            int adCount = request.request.requestCount;
            // blocked is reset before every load. Any cid config with background > 0 caps the
            // count at 1 and registers the listener. Background 2 or more starts out blocked.
            // Background 1 starts out unblocked until onBlock or onPass arrives. A missing config
            // or background 0 keeps the requested count and registers no listener.
            blocked = false;
            CidConfig cidConfig = ((AdConfigStore) ServiceLocator.getServiceUnchecked(AdConfigStore.class)).getCidConfig(adInfo.adSlot);
            if (cidConfig != null && cidConfig.background > 0) {
                blocked = cidConfig.background > 1;
                adCount = 1;
                // Registered under the placement id. getConfig hands the helper this controller's
                // adInfo.
                AdContentHelper.getInstance().registerListener(gdtPlacementId, new AdContentHelper.AdListener() {
                    @Override
                    public void onBlock() {
                        blocked = true;
                    }

                    @Override
                    public void onPass() {
                        blocked = false;
                    }

                    @Override
                    public AdRequest getConfig() {
                        return adInfo;
                    }
                });
            }
            nativeUnifiedAD.loadData(adCount);
            Logger.format("GDTN120FLAHI", "hdl-sp2");

        } catch (Exception e) {
            throw new STTException(7, e);
        }
    }
    /**
     * Volatile because the timeout task and the load callbacks read it from different threads.
     * Once it is true, no further "loaded" event is posted, and nothing here resets it.
     */
    private volatile boolean loaded = false;

    /**
     * Written by onAdReady and by the AdContentHelper callbacks, and read when ads arrive.
     */
    private boolean blocked = false;

}
