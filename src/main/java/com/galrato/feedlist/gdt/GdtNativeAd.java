/*
 * Adapts one unified native ad from the GDT SDK into this SDK's native feed ad. It exposes the
 * ad's text and images, wraps the caller's view so the GDT SDK can track it, and relays exposure,
 * click, error and app-status events to the caller's listener. Every bindView overload ends in
 * bindViewInternal, which nests the view as TouchSlopHandler > NativeAdContainer > view, registers
 * the ad's event listener, then runs applyAdView to hand a FeedAdView to exposureHelper's
 * delivery. The supportShowAdView, adShowCalled and adExposed flags are shared between showAdView
 * and the exposure callback. load preloads video material and reports back through onLoadCompleted
 * or onLoadError.
 */
package com.galrato.feedlist.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.galrato.c.adview.core.AdDelivery;
import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.c.adview.core.TouchSlopHandler;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.f.e.event.ReportEvent;
import com.galrato.c.common.log.Logger;
import com.galrato.c.v.b.adcontrol.AdEventTracker;
import com.galrato.c.v.b.adcontrol.AdEventTracker.Result;
import com.galrato.c.v.b.adcontrol.AdExtras;
import com.galrato.core.ad.adapter.feedlist.tracking.ExposureReporter;
import com.galrato.c.v.c.overlay.AdViewCache;
import com.galrato.config.AdConfig;
import com.galrato.c.ad.AdSdk;
import com.galrato.util.AdUtils;
import com.quatetia.DebugLog;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdExtras;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.dl.STTDownloadConfirmCallbackImpl;
import com.galrato.c.interfaces.dl.STTDownloadConfirmListener;
import com.galrato.c.interfaces.feedlist.BindParameter;
import com.galrato.c.interfaces.feedlist.STTAdDataListener;
import com.galrato.c.interfaces.feedlist.STTAdLoadListener;
import com.galrato.c.interfaces.feedlist.STTMediaAdView;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeAdListener;
import com.galrato.c.interfaces.feedlist.STTNativeAdListenerExt;
import com.galrato.c.interfaces.feedlist.STTNativeAdMediaListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtNativeAd extends GdtMediaAdData implements STTAdLoadListener, STTNativeAdData {
    /**
     * Built in the constructor from the ad result and this object. Its position backs
     * getDataSource, and its onExposed and onClicked results decide what gets reported and whether
     * listeners are notified.
     */
    final AdEventTracker exposureHelper;

    /**
     * Holds the key/value params from the latest bind call that passed a non-null map. A null map
     * keeps the previous entries. applyAdView copies them into every new FeedAdView.
     */
    private final HashMap<String, String> extras = new HashMap<>();
    NativeUnifiedADData nativeAdData;
    AdResult adRequest;
    WeakReference<Activity> activityRef;
    /**
     * Set only when a video preload starts with a listener other than EMPTY. It is held weakly, so
     * a collected listener makes getLoadListener fall back to EMPTY.
     */
    volatile WeakReference<STTAdLoadListener> loadListenerRef;
    /**
     * Holds the close view from the last bind, and every FeedAdView built by applyAdView receives
     * it.
     */
    View customView;
    AdViewHolder binder;
    /**
     * Becomes true only in onLoadCompleted. While it is false, load preloads a video ad again on
     * each call.
     */
    volatile boolean loaded = false;
    private STTNativeAdListener adListener;
    /**
     * These three flags decide when onADExposed reaches the caller: only after showAdView when
     * supportShowAdView is true, and at once otherwise.
     */
    private volatile boolean adShowCalled = false;
    private boolean supportShowAdView = false;
    private TouchSlopHandler adContainer;
    private boolean adExposed = false;
    /**
     * Tags the NativeAdContainer so a later bind, given the TouchSlopHandler back, can find it
     * again with findViewWithTag.
     */
    private String containerTag = "GDT_ADCONTAINER";

    public GdtNativeAd(NativeUnifiedADData nativeUnifiedADData, AdResult ad) {
        super(nativeUnifiedADData, ad);
        nativeAdData = nativeUnifiedADData;
        adRequest = ad;
        // Each wrapper owns its own tracker, so exposure and click state is never shared between
        // ads.
        exposureHelper = new AdEventTracker(ad, this, 100);
    }

    @Override
    public String getTitle() {
        return nativeAdData.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAdData.getDesc();
    }

    @Override
    public List<String> getImageList() {
        return nativeAdData.getImgList();
    }

    @Override
    public String getImageUrl() {
        return nativeAdData.getImgUrl();
    }

    @Override
    public String getIconUrl() {
        return nativeAdData.getIconUrl();
    }

    @Override
    public int getDataSource() {
        // Returns the tracker's position instead of asking the GDT ad object.
        return exposureHelper.position;
    }

    @Override
    public int getAdPatternType() {
        return nativeAdData.getAdPatternType();
    }

    @Override
    public STTAdExtras getAdExtras() {
        return AdExtras.ofRequest(adRequest).withMaterialId();
    }

    @Override
    public void bindActivity(Activity activity) {
        // Held weakly so the ad does not keep the activity alive. getActivity returns null if
        // nothing was bound or the activity was collected.
        activityRef = new WeakReference<>(activity);
    }

    public final Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    @Override
    public void resume() {
        nativeAdData.resume();
    }

    @Override
    public boolean isAppAd() {
        return nativeAdData.isAppAd();
    }

    @Override
    public View bindView(View view, ViewGroup.LayoutParams adViewLayoutParams, FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews, STTNativeAdListener nativeAdListener) {
        // Overloads without params pass showAdView = false, so exposure is passed to the listener
        // as soon as GDT reports it.
        return bindViewInternal(view, adViewLayoutParams, adlogoLayoutParams, clickableViews, null, nativeAdListener, false);
    }

    @Override
    public View bindView(View view, ViewGroup.LayoutParams adViewLayoutParams, FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews, STTNativeAdListener nativeAdListener, Map<String, String> params) {
        // Overloads that carry params pass showAdView = true, so the caller must also call
        // showAdView before onADExposed is delivered.
        if (params != null) {
            extras.clear();
            extras.putAll(params);
        }
        return bindViewInternal(view, adViewLayoutParams, adlogoLayoutParams, clickableViews, null, nativeAdListener, true);
    }

    @Override
    public View bindView(View view, ViewGroup.LayoutParams adViewLayoutParams, FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews, View closeView, STTNativeAdListener nativeAdListener) {
        return bindViewInternal(view, adViewLayoutParams, adlogoLayoutParams, clickableViews, closeView, nativeAdListener, false);
    }

    @Override
    public View bindView(BindParameter bindParameter) {
        // Unpacks the parameter object and follows the params overload, which also forwards the
        // close view.
        View rawView = bindParameter.getView();
        ViewGroup.LayoutParams adViewLayoutParams = bindParameter.getAdViewLayoutParams();
        android.widget.FrameLayout.LayoutParams adlogoLayoutParams = bindParameter.getAdlogoLayoutParams();
        List<View> clickableViews = bindParameter.getClickableViews();
        View closeView = bindParameter.getClose();
        STTNativeAdListener sttBinderListener = bindParameter.getNativeAdListener();
        Map<String, String> params = bindParameter.getParams();
        if (params != null) {
            extras.clear();
            extras.putAll(params);
        }
        return bindViewInternal(rawView, adViewLayoutParams, adlogoLayoutParams, clickableViews, closeView, sttBinderListener, true);
    }

    /**
     * Returns the TouchSlopHandler wrapper, which the caller should display. If the view had no
     * parent, the wrapper is not attached anywhere, and the caller must add it itself.
     */
    private View bindViewInternal(View view, ViewGroup.LayoutParams adViewLayoutParams, FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews, View closeView, STTNativeAdListener nativeAdListener, boolean showAdView) {
        View originalView = view;
        logBeforeBind(adRequest, view, adlogoLayoutParams, clickableViews, closeView, nativeAdListener, this, getActivity());
        Logger.info("GDTSTTNAD", "bind-sp1");
        // This default of full width and wrap-content height is used only when a new wrapper
        // replaces the view inside its old parent.
        if (adViewLayoutParams == null) {
            adViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Stored before the listeners are registered, because the exposure callback reads
        // supportShowAdView and adListener.
        supportShowAdView = showAdView;
        adListener = nativeAdListener;
        customView = closeView;
        Logger.debug("GDTSTTNAD", "spshow = %s,cv = %s", showAdView, closeView == null ? "" : closeView);
        NativeAdContainer nativeAdContainer;
        // Read before any view is removed, so the original position can be restored later.
        ViewGroup contentParent = (ViewGroup) view.getParent();
        // A view passed back from an earlier bind is reused as is. If it holds no child tagged
        // containerTag, nativeAdContainer is null.
        if ((view instanceof TouchSlopHandler)) {
            Logger.warn("GDTSTTNAD", "GDTBDV CCV AVL");
            adContainer = (TouchSlopHandler) view;
            nativeAdContainer = (NativeAdContainer) adContainer.findViewWithTag(containerTag);
        } else {
            Logger.warn("GDTSTTNAD", "GDTBDV CCV AVL2");
            ViewGroup actualContentParent = contentParent;
            // When the view is already wrapped in a NativeAdContainer, work with that container instead
            if (contentParent != null && contentParent instanceof NativeAdContainer) {
                // The view is now the NativeAdContainer itself, and its parent is the one examined
                // below.
                actualContentParent = contentParent;
                contentParent = (ViewGroup) contentParent.getParent();
                view = actualContentParent;
            }
            boolean avlAdContainer = false;
            if (contentParent != null) {
                avlAdContainer = contentParent instanceof TouchSlopHandler;
            }
            if (contentParent != null) {
                Logger.warn("GDTSTTNAD", "GDTBDV CCV HPART");
            }
            // The index is taken before removeView so the wrapper can take the same slot. The
            // value -1 is used only when no parent exists, and then it is never read.
            int index = contentParent != null ? contentParent.indexOfChild(view) : -1;
            if (avlAdContainer) {
                Logger.warn("GDTSTTNAD", "gdtbDV CCV HPART AVl");
                adContainer = (TouchSlopHandler) contentParent;
            } else {
                // Built from the original view's context, since view may have been replaced by its
                // NativeAdContainer parent.
                adContainer = new TouchSlopHandler(originalView.getContext());
            }
            if ((view instanceof NativeAdContainer)) {
                Logger.warn("GDTSTTNAD", "GDTBSP1 = " + avlAdContainer);
                // When the existing parent is already a TouchSlopHandler, the container is already
                // its child and is left in place.
                if (!avlAdContainer) {
                    if (contentParent != null) {
                        contentParent.removeView(view);
                    }
                    adContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Tagging here lets a later bind that receives the TouchSlopHandler look this
                // container up again.
                view.setTag(containerTag);
                nativeAdContainer = (NativeAdContainer) view;
            } else {
                Logger.warn("GDTSTTNAD", "GDTBSP2");
                if (contentParent != null) {
                    contentParent.removeView(view);
                }
                // A plain view is wrapped in a new NativeAdContainer. bindAdToView needs that
                // container type to track exposure and clicks.
                nativeAdContainer = new NativeAdContainer(originalView.getContext());
                nativeAdContainer.setTag(containerTag);
                adContainer.addView(nativeAdContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nativeAdContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Only a newly created wrapper is inserted. A reused one is already in the hierarchy.
            if (contentParent != null && !avlAdContainer) {
                ViewGroup.LayoutParams layoutParams = adViewLayoutParams;
                contentParent.addView(adContainer, index, layoutParams);
            }
        }
        Log.i("GDTSTTNAD", "epedtme = " + exposureHelper.exposureTime + " , tle = " + getTitle());
        adContainer.setTag(VALUE_ID_ADCONTAINER, AdUtils.containerName);
        // Reset on every bind, before delivery starts again in applyAdView.
        adContainer.ready = false;
        // Listeners are registered before applyAdView starts delivery, so exposure events raised
        // during delivery reach this object.
        bindEventListeners(adlogoLayoutParams, clickableViews, nativeAdListener, originalView.getContext(), nativeAdContainer);
        applyAdView(adContainer, true);
        registerAfterDrawLog(adRequest, nativeAdContainer, this);
        adContainer.bindRequest(adRequest);
        Logger.info("GDTSTTNAD", "bind-sp2");
        return adContainer;
    }


    @Override
    public boolean showAdView() {
        Logger.info("GDTSTTNAD", "SAV SSAV = %s,SAC = %s, AEED = %s", supportShowAdView, adShowCalled, adExposed);
        if (!supportShowAdView) {
            return false;
        }
        if (adShowCalled) {
            return false;
        }
        adShowCalled = true;
        if (adExposed) {
            notifyExposed();
            return true;
        }
        return false;
    }

    /**
     * After the caller hears about the exposure, delivery is applied again with isShow = false.
     */
    private void notifyExposed() {
        if (adListener != null && adContainer != null) {
            adListener.onADExposed();
            applyAdView(adContainer, false);
        }
    }

    /**
     * Each call builds a new FeedAdView, which replaces binder. It is skipped if this ad is
     * recycled or no activity can be resolved from the request or the bound activity.
     */
    private void applyAdView(View view, boolean isShow) {
        if (isRecycled()) {
            Logger.warn("GDTSTTNAD", "aply art rson rycd");
            return;
        }
        // The activity comes from the ad request first, with the weakly held bound activity as the
        // fallback input.
        Activity actObj = AdSdk.resolveActivity(this.adRequest.request, getActivity());
        if (actObj == null) {
            Logger.warn("GDTSTTNAD", "aply abort rs act not found");
            return;
        }
        AdDelivery delivery = exposureHelper.prepareActivity(actObj, view, isShow);
        binder = new FeedAdView(view, this, delivery, customView, exposureHelper.activity);
        // Params given at bind time are attached to the new FeedAdView before delivery, so they
        // travel with the shown ad.
        Iterator<Entry<String, String>> it = extras.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            String k = entry.getKey();
            String v = entry.getValue();
            Logger.info("GDTSTTNAD", "apd k = %s,v = %s", k, v);
            binder.append(k, v);
        }
        binder.setContainer(adContainer);
        delivery.tryShow(binder, isShow);
    }

    final void bindEventListeners(FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews, STTNativeAdListener nativeAdListener, Context context, NativeAdContainer nativeAdContainer) {
        // Hands the GDT SDK the container, the logo placement and the clickable views it watches
        // for exposure and clicks.
        nativeAdData.bindAdToView(context, nativeAdContainer, adlogoLayoutParams, clickableViews);
        nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public final void onADExposed() {
                Logger.info("GDTSTTNAD", "onADExposed(%s)", getTitle());
                // If the tracker gives an empty result, nothing is reported and the listener is
                // not called.
                Result<ReportEvent> result = exposureHelper.onExposed();
                if (result.isEmpty()) {
                    Logger.warn("GDTSTTNAD", "adrespnull");
                    return;
                }
                new ExposureReporter().report(adRequest, nativeAdData);
                result.data.report();
                // This notifies when showAdView was already called, or when show-gating is off.
                // Otherwise it only sets adExposed and waits for showAdView.
                if (result.shouldNotify) {
                    adExposed = true;
                    Logger.warn("GDTSTTNAD", "sac = " + adShowCalled + " , ssav = " + supportShowAdView);
                    if (adShowCalled) {
                        notifyExposed();
                    } else if (!supportShowAdView) {
                        notifyExposed();
                    }
                }
                AdEventTracker adEventTracker = exposureHelper;
            }

            @Override
            public final void onADClicked() {
                Logger.info("GDTSTTNAD", "onADClicked(%s)", getTitle());
                // The current FeedAdView goes to the tracker. It is then released through
                // AdViewCache before the click event is reported.
                Result<ReportEvent> result = exposureHelper.onClicked(binder);
                if (result.isEmpty()) {
                    Logger.warn("GDTSTTNAD", "adresnull");
                    return;
                }
                AdViewCache.recycleAd(binder);
                result.data.report();
                // Uses the listener captured when this bind ran, not adListener, so a later bind
                // does not redirect clicks from this registration.
                if (result.shouldNotify && nativeAdListener != null) {
                    nativeAdListener.onADClicked();
                }
                AdEventTracker adEventTracker = exposureHelper;
            }

            @Override
            public final void onADError(AdError adError) {
                Logger.info("GDTSTTNAD", "onADError(%s,%s,%s)", getTitle(), adError.getErrorCode(), adError.getErrorMsg());
                STTAdError sttAdError = new STTAdError(adError.getErrorCode(), adError.getErrorMsg());
                AdEventTracker tracker = exposureHelper;
                // The GDT error code and message are wrapped in an STTAdError, and the report
                // event is tagged with the tracker's exposure id.
                ReportEvent event = ReportEvent.createForAdError(sttAdError, "error", tracker.request).appendString("expsid", tracker.exposureId);
                Result<ReportEvent> result = new Result<>(event, true);
                if (result.isEmpty()) {
                    Logger.warn("GDTSTTNAD", "onADError etr adres aderor = " + adError);
                    return;
                }
                result.data.report();
                if (result.shouldNotify && nativeAdListener != null) {
                    nativeAdListener.onAdError(sttAdError);
                }
            }

            @Override
            public final void onADStatusChanged() {
                // Forwarded only to listeners that implement the extended interface. When the
                // status code equals 4, the download progress is also sent.
                if (nativeAdListener instanceof STTNativeAdListenerExt) {
                    ((STTNativeAdListenerExt) nativeAdListener).onADStatusChanged(nativeAdData.getAppStatus());
                    if (nativeAdData.getAppStatus() == 4) {
                        ((STTNativeAdListenerExt) nativeAdListener).onLoadApkProgress(nativeAdData.getProgress());
                    }
                }
            }

        });
        // A download-confirm bridge is installed only when the request has a listener other than
        // EMPTY. It forwards the currently bound activity, which may be null.
        final STTDownloadConfirmListener confirmListener = adRequest.request.getDownloadListener();
        if (confirmListener != STTDownloadConfirmListener.EMPTY) {
            nativeAdData.setDownloadConfirmListener(new DownloadConfirmListener() {
                @Override
                public final void onDownloadConfirm(DownloadConfirmCallBack callBack) {
                    confirmListener.onDownloadConfirm(getActivity(), null, new STTDownloadConfirmCallbackImpl(callBack), null);
                }
            });
        }
    }

    @Override
    public boolean recycle() {
        Logger.info("GDTSTTNAD", "recycle(%s)", getTitle());
        super.recycle();
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        adExposed = false;
        adShowCalled = false;
        supportShowAdView = false;
        if (binder != null) {
            binder.recycle();
            binder = null;
        }
        if (adRequest != null) {
            adRequest = null;
        }
        if (customView != null) {
            customView = null;
        }
        if (activityRef != null) {
            activityRef = null;
        }
        return false;
    }

    @Override
    public boolean load(STTAdLoadListener loadListener) {
        Logger.info("GDTSTTNAD", "load(%s,%s)", getTitle(), isLoaded());
        if (loadListener == null) {
            return false;
        }
        if (isVideoAd() && !isLoaded()) {
            if (loadListener != EMPTY) {
                loadListenerRef = new WeakReference<>(loadListener);
            }
            VideoPreloader.preload(nativeAdData, this);
            Logger.warn("GDTSTTNAD", "pladvi aer = " + isLoaded());
            return true;
        } else {
            loadListener.onLoadCompleted();
            return false;
        }
    }

    private STTAdLoadListener getLoadListener() {
        // Never returns null, so callers can invoke the result without a check.
        if (loadListenerRef == null) {
            return EMPTY;
        }
        STTAdLoadListener loadListener = loadListenerRef.get();
        if (loadListener == null) {
            return EMPTY;
        }
        return loadListener;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onLoadCompleted() {
        STTAdLoadListener loadListener = getLoadListener();
        Logger.info("GDTSTTNAD", "onLoadCompleted(%s,%s)", getTitle(), loadListener != null);
        // Set before the caller is notified, so a load call made from inside the callback sees the
        // ad as loaded.
        loaded = true;
        loadListener.onLoadCompleted();
    }

    @Override
    public void onLoadError(STTAdError error) {
        // loaded stays false, so calling load again starts a new preload.
        STTAdLoadListener loadListener = getLoadListener();
        Logger.info("GDTSTTNAD", "onLoadCompleted(%s,%s,%s)", getTitle(), error.getCode(), error.getMessage());
        loadListener.onLoadError(error);
    }

    /**
     * Runs only when ipLogEnabled is set. It broadcasts a snapshot of the bind inputs: view class,
     * parent, visibility, alpha, tag, attachment, size, logo params, close view, clickable-view
     * count, activity state and the request's activity and context classes.
     */
    private void logBeforeBind(AdResult ad, View view, FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews, View closeView, STTNativeAdListener nativeAdListener, STTNativeAdData nativeAdData, Activity adActivity) {
        if (AdConfig.getInstance().ipLogEnabled) {
            JSONObject extra = buildBindLog(ad, nativeAdData, "bindVWBef");
            try {
                if (view != null) {
                    extra.put("cltvw", view.getClass().getName());
                    extra.put("cltvwParent", view.getParent() == null ? "null" : view.getParent().toString());
                    extra.put("cltvwVisibility", view.getVisibility() == View.VISIBLE ? "VISIBLE" : "NO VISIBLE");
                    extra.put("cltvwAlpha", view.getAlpha());
                    extra.put("cltvwTag", view.getTag() != null ? view.getTag().toString() : "null");
                    // isAttachedToWindow exists from API 19. Older versions use a non-null window
                    // token as the attachment check.
                    boolean attachPass = Build.VERSION.SDK_INT >= 19 ? view.isAttachedToWindow() : view.getWindowToken() != null;
                    extra.put("cltvwAttach2Window", attachPass);
                    StringBuilder sb = new StringBuilder();
                    sb.append("width=");
                    sb.append(view.getWidth());
                    sb.append(",height=");
                    sb.append(view.getHeight());
                    extra.put("cltvwSize", sb.toString());
                } else {
                    extra.put("cltvw", "null");
                }
                String str = "adlogoLayoutParams";
                if (adlogoLayoutParams == null) {
                    extra.put(str, "null");
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("w = ");
                    sb2.append(adlogoLayoutParams.width);
                    sb2.append(" , h = ");
                    sb2.append(adlogoLayoutParams.height);
                    extra.put(str, sb2.toString());
                }
                String str2 = "clsView";
                if (closeView == null) {
                    extra.put(str2, "null");
                } else {
                    extra.put(str2, closeView.getClass().getName());
                }
                extra.put("clientClickableViews", clickableViews.size());
                if (adActivity != null) {
                    extra.put("isFinishing", adActivity.isFinishing());
                    extra.put("window", adActivity.getWindow());
                } else {
                    extra.put("attachTarget", "not found");
                }
                // The request's activity and context are logged by simple class name only.
                Activity reqActivity = ad.request.activity;
                extra.put("reqActivity", reqActivity == null ? "null" : reqActivity.getClass().getSimpleName());
                Context reqContext = ad.request.context;
                extra.put("reqContext", reqContext == null ? "null" : reqContext.getClass().getSimpleName());
                extra.put("nativeAdListener", nativeAdListener == null ? "null" : nativeAdListener.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.broadcastEvent(extra.toString());
        }
    }

    /**
     * Adds a one-time pre-draw listener on the container. It logs the state after binding, then
     * removes itself, and returns true so the frame still draws.
     */
    private void registerAfterDrawLog(AdResult adRequest, View view, STTNativeAdData data) {
        if (AdConfig.getInstance().ipLogEnabled) {
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    reportBindLog(adRequest, data, "bindVWAft");
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }

    /**
     * Records slot, text, ad type, the three show and exposure flags, source and recycled state. A
     * JSONException stops filling, and the fields added so far are kept.
     */
    private JSONObject buildBindLog(AdResult adRequest, STTNativeAdData data, String act) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("cid", adRequest.request.adSlot);
            extra.put("title", data.getTitle());
            extra.put("desc", data.getDesc());
            extra.put("isVideoAd", data.isVideoAd());
            extra.put("isAppAd", data.isAppAd());
            extra.put("showAdCalled", adShowCalled);
            extra.put("adExposed", adExposed);
            extra.put("supportShowAdView", supportShowAdView);
            extra.put("sourceRaw", data.getDataSource());
            extra.put("sourceName", "GDT");
            extra.put("isRecycled", data.isRecycled());
            extra.put("act", act);
            extra.put("aty", "bindView");
            extra.put("msge", adRequest.request.adSlot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }

    private void reportBindLog(AdResult adRequest, STTNativeAdData data, String act) {
        DebugLog.broadcastEvent(buildBindLog(adRequest, data, act).toString());
    }

    @Override
    final protected void applyMediaView(STTMediaAdView view, STTNativeAdMediaListener mediaListener, STTVideoConfig config) {
        super.applyMediaView(view, mediaListener, config);
        if (AdConfig.getInstance().ipLogEnabled) {
            reportBindLog(adRequest, this, "bindMIDVWAft");
        }
    }

    @Override
    public View bindAdData(BindParameter parameters, final STTAdDataListener listener) {
        return bindView(parameters.getView(), parameters.getAdViewLayoutParams(), parameters.getAdlogoLayoutParams(), parameters.getClickableViews(), parameters.getClose(), new STTNativeAdListener() {

            @Override
            public final void onADExposed() {
                listener.onADExposed();
            }

            @Override
            public final void onADClicked() {
                listener.onADClicked();
            }

            @Override
            public final void onAdError(STTAdError error) {
                listener.onAdError(error);
            }
        });
    }

}
