/*
 * Requests one feed ad from the Jad SDK for an incoming ad request and reports the outcome through
 * EventBus rather than by return value. The requested image size comes from the load parameters,
 * with fallbacks for missing values. The SDK is initialised with the app id, and the foreground
 * activity is required to issue the load. On success, the first material item is wrapped in a
 * JdNativeAdView and posted as a one-element "loaded" list. Load failures, empty data and a
 * missing activity are posted as "error" events. Exceptions raised during the synchronous setup
 * are rethrown as STTException.
 */
package com.galrato.c.v.b.nativead.jd;

import android.app.Activity;
import android.content.Context;

import com.jd.ad.sdk.JadAdNative;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.galrato.c.a.util.DeviceInfo;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.activity.ActivityStack;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.EventBus;
import com.galrato.sdk.load.request.model.AdLoadParams;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.v.b.adcontrol.NativeAdController;
import com.galrato.c.v.b.adcontrol.NativeAdInterceptor;
import com.galrato.util.SdkInitializer;
import com.quatetia.DebugProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 【京东联盟】信息流广告加载器
 */

public final class JdNativeAdLoader extends NativeAdController {
    private volatile boolean loading = false;
    private boolean bound = false;

    /**
     * Returns as soon as loadFeedAd is issued; the result arrives later through the callback. Only
     * setup failures on the calling thread surface as exceptions.
     */
    @Override
    public void onAdReady(final AdResult adInfo, final AdLoadParams loadParams) throws STTException {
        try {

            Logger.debug("JDNIVFLAHI", "hadetr");

            final Context context = adInfo.request.context;
            final String appId = loadParams.appId;
            final String slotId = loadParams.codeId;
            int configWidth = loadParams.imageWidth;
            int configHeight = loadParams.imageHeight;

            Logger.debug("JDNIVFLAHI", "iw = " + configWidth + " , ih = " + configHeight);

            int iw;
            int ih;

            // A width of zero or less counts as unset and falls back to the full screen width.
            if (configWidth <= 0) {
                iw = DeviceInfo.getScreenWidth(context);
            } else {
                iw = configWidth;
            }

            // An unset height is derived from the width at a 1.7 ratio and truncated, e.g. iw =
            // 1080 gives 1080 / 1.7 = 635.29, so 635. It is clamped to at least 1, so iw = 1 gives
            // 0, which becomes 1.
            if (configHeight <= 0) {
                int scaledHeight = (int) (iw / 1.7);
                ih = scaledHeight > 0 ? scaledHeight : 1;
            } else {
                ih = configHeight;
            }

            Logger.debug("JDNIVFLAHI", "iw1 = " + iw + " , ih1 = " + ih);

            // The SDK must be initialised with the app id before the slot is built and loadFeedAd
            // is called.
            SdkInitializer.initJdSdk(context, appId);

            Logger.debugFormat("JDNIVFLAHI", "w = %s,h = %s", iw, ih);

            final JadNativeSlot adNativeSlot = new JadNativeSlot.Builder()
                    .setPlacementId(slotId)
                    .setImageSize(iw, ih)
                    .setSupportDeepLink(false)
                    .build();

            // loadFeedAd needs an Activity, so the top of the activity stack is used instead of
            // the request's context.
            final Activity topActivity = ActivityStack.getInstance().getTopActivity();
            Logger.debugFormat("JDNIVFLAHI", "TA %s", topActivity);

            // With no foreground activity no load is attempted; error 60000 is posted and the
            // method returns normally.
            if (null == topActivity) {
                EventBus.post(Event.create("error", adInfo, new STTAdError(60000, "广告请求失败!")));
                return;
            }

            JadAdNative.getInstance().loadFeedAd(topActivity, adNativeSlot, new JadNativeAdCallback() {
                @Override
                public void nativeAdDidLoad(JadNativeAd jadNativeAd) {
                    Logger.debug("JDNIVFLAHI", "onAdLoaded");

                    // Only the first entry of the data list is used. A null ad, a null or empty
                    // list, or a null first entry all post error 110000 instead of "loaded".
                    if (null == jadNativeAd || null == jadNativeAd.getDataList() || jadNativeAd.getDataList().isEmpty() || null == jadNativeAd.getDataList().get(0)) {
                        EventBus.post(Event.create("error", adInfo, new STTAdError(110000, "数据为空")));
                        return;
                    }

                    // 将原始的广告数据包装一层
                    final List<NativeAdInterceptor> data = new ArrayList<>();
                    // The view keeps the JadNativeAd, the first material item and the request,
                    // which are later used for binding, click tracking and destroy() on recycle.
                    final STTNativeAdData nativeAdData = DebugProxy.wrap(new JdNativeAdView(jadNativeAd, jadNativeAd.getDataList().get(0), adInfo));
                    data.add(new NativeAdInterceptor(adInfo, nativeAdData));

                    // Exactly one ad is delivered per load, so the result count is fixed at 1.
                    adInfo.resultCount = 1;
                    EventBus.post(Event.create("loaded", adInfo, data));
                }

                @Override
                public void nativeAdDidFail(JadNativeAd jadNativeAd, JadError jadError) {
                    Logger.debug("JDNIVFLAHI", "onAdError " + jadError);

                    // The SDK's error code and message are passed through unchanged to listeners
                    // of the "error" event.
                    STTAdError adError = new STTAdError(jadError.getCode(), jadError.getMessage());
                    EventBus.post(Event.create("error", adInfo, adError));
                }
            });

        } catch (Exception e) {
            // Any exception thrown while building and issuing the request becomes STTException
            // code 7. Exceptions inside the callbacks run later and are not caught here.
            Logger.debug("JDNIVFLAHI", "handleEx e " + e);
            throw new STTException(7, e);
        }
    }


}
