/*
 * Builds exposure and click report events for one native ad at a list position. The constructor
 * fixes an exposure id (slot plus random UUID) and the shouldReport flag. onExposed stamps the
 * exposure time that onClicked later uses for the click delay, and both events carry the same
 * exposure id. Each returns a Result whose shouldNotify tells the caller whether to act.
 * prepareActivity picks the activity, wrapping it when unbound, and returns the default delivery.
 */
package com.galrato.c.v.b.adcontrol;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.galrato.c.common.log.Logger;
import com.galrato.config.AdConfig;
import com.quatetia.DebugLog;
import com.galrato.services.ServiceLocator;
import com.galrato.c.f.cloudcache.AdDisplayPolicy;
import com.galrato.c.f.cloudcache.AdVerifyCache;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.f.e.event.ReportEvent;
import com.galrato.c.g.a.window.WindowResolver;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.ads.adapter.FeedListAdapter;
import com.galrato.c.activity.ProxyActivity;
import com.galrato.c.adview.core.AdDelivery;
import com.galrato.c.adview.core.AdStrategy;
import com.galrato.sdk.adview.core.AdViewHolder;

import java.util.UUID;

/**
 * @Description: 广告控制归因跟踪
 */
public final class AdEventTracker {
    /**
     * -1 means no exposure yet; onClicked then reports a click delay of 0.
     */
    public long exposureTime = -1;
    /**
     * Shared by the exposure and click events so the two reports can be matched.
     */
    public String exposureId = "";
    public Activity activity;
    public AdResult request;

    public int position;
    private STTNativeAdData adData;
    private boolean shouldReport = true;

    public AdEventTracker(AdResult request, STTNativeAdData adData, int position) {
        this.request = request;
        this.adData = adData;
        this.position = position;
        this.exposureId = request.request.adSlot + "_" + UUID.randomUUID().toString();

        //fill the shouldReport marker
        shouldReport = !AdDisplayPolicy.hasFrameError(request);
    }


    public final Result onExposed() {

        // The exposure is recorded with the verify cache before the recycled check, so it is
        // counted even for a recycled ad.
        if (request != null) {
            AdVerifyCache verifier = (AdVerifyCache) ServiceLocator.getServiceUnchecked(AdVerifyCache.class);
            verifier.recordExposure(request);
        }

        // EMPTY carries null data with shouldNotify true, and exposureTime is left unchanged.
        if (adData.isRecycled()) {
            return Result.EMPTY;
        }

        exposureTime = System.currentTimeMillis();
        request.append("expose_time", exposureTime);
        int cached = FeedListAdapter.getCachedCount(request.request);

        ReportEvent event = ReportEvent.createForAd("exposure", request)
                .appendString("expsid", exposureId)
                .appendInt("fr", shouldReport ? 1 : 0)
                .appendInt("cached", cached);

        // shouldNotify mirrors shouldReport for exposures.
        return new Result<ReportEvent>(event, shouldReport);
    }


    /**
     * 计算点击数据，生成点击上报事件
     *
     * @return 点击事件及其标记
     */
    public final Result onClicked(AdViewHolder clickContext) {

        if (adData.isRecycled()) {
            return Result.EMPTY;
        }

        // Milliseconds since exposure, cast to int; exposed at 10000 and clicked at 12500 gives
        // ckm 2500.
        int ckMils = exposureTime != -1 ? (int) (System.currentTimeMillis() - exposureTime) : 0;
        AdDisplayPolicy.getCheckString(clickContext);
        boolean appad = adData.isAppAd();
        // Category 1 for app ads, 2 for everything else.
        int caty = appad ? 1 : 2;
        boolean inSession = AdDisplayPolicy.hasSession(clickContext);

        Logger.debug("ABCNIVEDAHELPER", "icb2cct = " + inSession + " , inothfillrt = " + shouldReport);

        //构建点击上报事件
        ReportEvent event = ReportEvent.createForAd("click", request)
                .appendInt("cc", inSession ? 1 : 0)
                .appendInt("ckm", ckMils)
                .appendInt("caty", caty)
                .appendInt("fr", shouldReport ? 1 : 0)
                .appendString("expsid", exposureId);

        // A click is notified only when reporting is allowed and the click context has a session.
        return new Result<ReportEvent>(event, shouldReport && inSession);
    }

    public final AdDelivery prepareActivity(Activity act, View innerView, boolean bound) {

        // The missing-activity toast appears only when the config flag is on; a null act is still
        // processed.
        if (act == null && AdConfig.getInstance().ipLogEnabled) {
            DebugLog.showToast("actcxt nfoud!!");
        }

        // An unbound activity is wrapped in a ProxyActivity over the window found from innerView;
        // if no window is found or lookup fails, the original act is kept.
        if (!bound) {

            try {
                Window window = WindowResolver.getWindowFromView(innerView);

                if (window != null) {
                    act = new ProxyActivity(act, window);
                }
            } catch (STTException e) {
                e.printStackTrace();
            }
        }

        AdDelivery delegate = AdStrategy.getDefault()
                .createDefaultDelivery(request);
        this.activity = act;
        return delegate;
    }

    public static final class Result<T> {
        /**
         * A single shared instance; isEmpty compares identity, so a new Result(null, true) is not
         * empty.
         */
        public static final Result EMPTY = new Result(null, true);
        public T data;
        public boolean shouldNotify;

        public Result(T data, boolean shouldNotify) {
            this.data = data;
            this.shouldNotify = shouldNotify;
        }

        public final boolean isEmpty() {
            return this == EMPTY;
        }
    }
}
