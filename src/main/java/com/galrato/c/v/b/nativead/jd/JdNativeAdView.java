/*
 * Adapts one Jad SDK material item to STTNativeAdData. It serves title, description and images
 * from the material and handles binding the caller's view. Binding wraps the entry view in a
 * TouchSlopHandler container, unless it already is one or sits in one. It then registers the
 * container with the JadNativeAd for click and visibility callbacks and creates a
 * JdNativeAdSession whose AdDelivery is asked to show it. State shared across these paths is
 * supportShowAdView, showAdCalled, adExposed, the container and the current session. Together
 * these decide whether the exposure notice goes to the listener on first visibility or waits for
 * showAdView(). Bind diagnostics are broadcast only when ipLogEnabled is set.
 */
package com.galrato.c.v.b.nativead.jd;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.quatetia.DebugLog;
import com.galrato.c.common.log.Logger;
import com.galrato.c.ad.AdSdk;
import com.galrato.c.adview.core.AdDelivery;
import com.galrato.c.adview.core.BaseAdAdapter;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.f.e.event.ReportEvent;
import com.galrato.c.v.b.adcontrol.AdEventTracker;
import com.galrato.c.v.b.adcontrol.AdExtras;
import com.galrato.c.v.c.overlay.AdViewCache;
import com.galrato.c.adview.core.TouchSlopHandler;
import com.galrato.c.v.view.DrawListener;
import com.galrato.config.AdConfig;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdExtras;
import com.galrato.c.interfaces.feedlist.BindParameter;
import com.galrato.c.interfaces.feedlist.STTAdDataListener;
import com.galrato.c.interfaces.feedlist.STTAdLoadListener;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeMediaAdDataAdapter;
import com.galrato.c.interfaces.feedlist.STTNativeAdListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【京东联盟】信息流广告
 */

public final class JdNativeAdView extends STTNativeMediaAdDataAdapter implements STTAdLoadListener, STTNativeAdData {
    JadNativeAd jadNativeAd;
    JadMaterialData materialData;
    AdResult adInfo;

    /**
     * Set only by onLoadCompleted; load() does not change it.
     */
    volatile boolean loaded = false;

    View closeView;

    /**
     * Replaced by every applyBinding call, so clicks report and recycle the most recent session.
     */
    BaseAdAdapter adSession;

    /**
     * Supplies the data source position, the exposure id used as placement id, and the activity
     * handed to each session. It also decides whether click and exposure events are reported and
     * passed on.
     */
    protected final AdEventTracker bindHelper;
    private STTNativeAdListener nativeAdListener;

    private TouchSlopHandler container;

    /**
     * Set once by the first showAdView() call on a binding that supports it, and never reset in
     * this class.
     */
    private volatile boolean showAdCalled = false;

    /**
     * Set when the tracker accepts a visibility callback with shouldNotify. It also gates the
     * re-binding done on first draw.
     */
    private boolean adExposed = false;
    /**
     * True only for the bindView variants that take params or a BindParameter. When false, the
     * exposure notice is sent as soon as the ad becomes visible.
     */
    private boolean supportShowAdView = false;

    /**
     * Copied into every new session in applyBinding. It is replaced only when a bind call supplies
     * a non-null map; a null map keeps the previous entries.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Makes visibility handling run once per instance even if the SDK reports visibility
     * repeatedly.
     */
    private boolean visibleNotified = false;

    WeakReference<Activity> activityRef;
    /**
     * When unset or cleared, getLoadListener falls back to STTAdLoadListener.EMPTY.
     */
    volatile WeakReference<STTAdLoadListener> loadListenerRef;

    public JdNativeAdView(final JadNativeAd jadNativeAd, JadMaterialData jadMaterialData, final AdResult adRequest) {
        this.jadNativeAd = jadNativeAd;
        this.materialData = jadMaterialData;
        this.adInfo = adRequest;
        bindHelper = new AdEventTracker(adRequest, this, 100);
    }

    @Override
    public String getTitle() {
        return materialData.getAdTitle();
    }

    @Override
    public String getDesc() {
        return materialData.getAdDescription();
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    /**
     * Returns the first image URL, or null when the list is null or empty.
     */
    @Override
    public String getImageUrl() {
        final List<String> list = getImageList();
        if (null != list && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public List<String> getImageList() {
        return materialData.getAdImages();
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public int getDataSource() {
        return bindHelper.position;
    }

    @Override
    public STTAdExtras getAdExtras() {
        return AdExtras.ofRequest(adInfo).withMaterialId();
    }

    /**
     * Held weakly so this ad object does not keep a finished activity alive.
     */
    @Override
    public void bindActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    private Activity getActivity() {
        if (null != activityRef) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Returns false if this binding does not support deferred showing or if it was already called.
     * Otherwise it marks the call and, if exposure has already happened, reports it now and
     * returns true. If it returns false before exposure, the visibility callback later sees
     * showAdCalled and reports it then. Example: bind with params, ad becomes visible (adExposed =
     * true, no notice), showAdView() then sends the notice and returns true.
     */
    @Override
    public boolean showAdView() {

        Logger.debugFormat("JDTNAD", "sav ssav = %s,sac = %s, aeed = %s", supportShowAdView, showAdCalled, adExposed);

        if (!supportShowAdView) {
            return false;
        }

        if (showAdCalled) {
            return false;
        }

        showAdCalled = true;

        if (adExposed) {
            exposeAd();
            return true;
        }

        return false;
    }

    /**
     * Needs both a listener and a container, so it does nothing before the first bind. It notifies
     * onADExposed and then creates a fresh session with expected = false.
     */
    private void exposeAd() {
        if (null == nativeAdListener || null == container) {
            return;
        }

        // 上报展示
        nativeAdListener.onADExposed();
        applyBinding(container, false);
    }

    @Override
    public View bindView(View adEntryView, ViewGroup.LayoutParams adViewParams, FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews, STTNativeAdListener nativeAdListener) {
        return bindInternal(adEntryView, adViewParams, adlogoLayoutParams, clickableViews, null, nativeAdListener, false);
    }

    /**
     * A non-null params map replaces the stored one; this variant also enables deferred showing
     * through showAdView().
     */
    @Override
    public View bindView(View adEntryView, ViewGroup.LayoutParams adViewParams, FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews, final STTNativeAdListener nativeAdListener, Map<String, String> params) {
        if (null != params) {
            this.params.clear();
            this.params.putAll(params);
        }
        return bindInternal(adEntryView, adViewParams, adlogoLayoutParams, clickableViews, null, nativeAdListener, true);
    }

    @Override
    public View bindView(View adEntryView, ViewGroup.LayoutParams adViewParams, FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews, final View closeView, STTNativeAdListener nativeAdListener) {
        return bindInternal(adEntryView, adViewParams, adlogoLayoutParams, clickableViews, closeView, nativeAdListener, false);
    }

    @Override
    public View bindView(BindParameter parameter) {
        final View adEntryView = parameter.getView();
        final ViewGroup.LayoutParams adViewParams = parameter.getAdViewLayoutParams();
        final FrameLayout.LayoutParams adlogoLayoutParams = parameter.getAdlogoLayoutParams();
        final List<View> clickableViews = parameter.getClickableViews();
        final View closeView = parameter.getClose();
        final STTNativeAdListener nativeAdListener = parameter.getNativeAdListener();
        final Map<String, String> params = parameter.getParams();
        if (null != params) {
            this.params.clear();
            this.params.putAll(params);
        }
        return bindInternal(adEntryView, adViewParams, adlogoLayoutParams, clickableViews, closeView, nativeAdListener, true);
    }

    /**
     * Returns the view the caller should display, which is the container rather than the entry
     * view whenever a new wrapper is created.
     */
    private View bindInternal(final View adEntryView, ViewGroup.LayoutParams adViewParams, FrameLayout.LayoutParams adlogoLayoutParams, final List<View> clickableViews, final View closeView, STTNativeAdListener nativeAdListener, boolean supportShowAdView) {
        logBindBefore(adInfo, adEntryView, adlogoLayoutParams, clickableViews, closeView, nativeAdListener, this, getActivity());

        Logger.info("JDTNAD", "bind-sp1");
        // The fallback MATCH_PARENT by WRAP_CONTENT is used only when the new container is added
        // back into the entry view's former parent.
        final ViewGroup.LayoutParams adViewLayoutParams = adViewParams == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : adViewParams;

        this.supportShowAdView = supportShowAdView;
        this.nativeAdListener = nativeAdListener;

        this.closeView = closeView;

        ViewGroup parent = (ViewGroup) adEntryView.getParent();

        boolean hasParent = parent != null;

        boolean parentIsContainer = hasParent && (parent instanceof TouchSlopHandler);

        // If the entry view or its parent is already a TouchSlopHandler, that view is reused, so
        // repeated binds do not stack wrappers.
        if (adEntryView instanceof TouchSlopHandler || parentIsContainer) {

            // 无需在单独增加View了
            // 直接采用外层的view即可
            Logger.debug("JDTNAD", "JDBDV" + " CCV AVL");
            this.container = adEntryView instanceof TouchSlopHandler ? (TouchSlopHandler) adEntryView : (TouchSlopHandler) parent;

        } else {
            Logger.debug("JDTNAD", "JDBDV" + " CCV AVL2");
            this.container = new TouchSlopHandler(adEntryView.getContext());
            if (hasParent) {
                // A view can have only one parent, so the entry view is detached before the
                // container adopts it. The container is then appended to the old parent, not
                // reinserted at the entry view's former index.
                parent.removeView(adEntryView);
            }

            this.container.addView(adEntryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (hasParent) {
                parent.addView(container, adViewLayoutParams);
            }
        }

        Logger.debug("JDTNAD", "EXPED = " + bindHelper.exposureTime + " , TILE = " + getTitle());


        // The draw listener reruns applyBinding on first draw, but only once exposure has already
        // been recorded.
        container.ready = false;
        container.setDrawListener(drawListener);

        // If no activity can be resolved, SDK registration is skipped and applyBinding aborts, so
        // no session is created.
        final Activity currentActivity = AdSdk.resolveActivity(adInfo.request, getActivity());

        registerNativeView(currentActivity, container, clickableViews, this.closeView, nativeAdListener);

        // The initial binding passes expected = true; later ones from exposeAd and the first draw
        // pass false.
        applyBinding(container, true);

        container.bindRequest(adInfo);

        addPreDrawLogger(adInfo, container, this);

        return container;
    }

    /**
     * The close view list always has one element, which is null when the caller gave no close
     * view.
     */
    private void registerNativeView(Activity currentActivity, ViewGroup adEntryView, List<View> clickableViews, View closeView, final STTNativeAdListener nativeAdListener) {
        if (null == currentActivity) {
            Logger.debug("JDTNAD", "ACNNOTFDND");
            return;
        }

        List<View> closeViewList = new ArrayList<>();
        closeViewList.add(closeView);

        jadNativeAd.registerNativeView(currentActivity, adEntryView, clickableViews, closeViewList, new JadNativeAdInteractionListener() {

            @Override
            public void nativeAdDidClick(com.jd.ad.sdk.core.an.JadNativeAd ad, View view) {
                Logger.info("JDTNAD", "nativeAdDidClick");
                // The tracker decides whether the click counts. An empty result is ignored.
                // Otherwise the current session is recycled from AdViewCache, the report is sent,
                // and the listener hears about it only when shouldNotify is set.
                AdEventTracker.Result result = bindHelper.onClicked(adSession);
                if (result.isEmpty()) {
                    return;
                }
                AdViewCache.recycleAd(adSession);
                ((ReportEvent) result.data).report();
                if (result.shouldNotify) {
                    nativeAdListener.onADClicked();
                }
            }

            @Override
            public void nativeAdBecomeVisible(com.jd.ad.sdk.core.an.JadNativeAd ad) {
                Logger.info("JDTNAD", "nativeAdBecomeVisible(%s),TD = %s", visibleNotified, Thread.currentThread().getId());
                if (visibleNotified) {
                    return;
                }

                // Set before the tracker is consulted, so even an empty result blocks later
                // visibility callbacks.
                visibleNotified = true;

                AdEventTracker.Result result = bindHelper.onExposed();
                if (result.isEmpty()) {
                    return;
                }

                ((ReportEvent) result.data).report();
                if (result.shouldNotify) {
                    adExposed = true;

                    Logger.debug("JDTNAD", "SAC = " + showAdCalled + " , SSAV = " + supportShowAdView);

                    // The notice is sent now if showAdView() already ran, or if this binding never
                    // waits for it. Otherwise it is left for showAdView(), which sees adExposed =
                    // true.
                    if (showAdCalled) {
                        exposeAd();
                    } else if (!supportShowAdView) {
                        exposeAd();
                    }

                }

            }

            @Override
            public void nativeAdDidClose(com.jd.ad.sdk.core.an.JadNativeAd ad, View view) {

            }
        });
    }

    /**
     * Does nothing once recycled or when no activity resolves. Otherwise it gets an AdDelivery
     * from the tracker and creates a new session with the close view and the tracker's activity.
     * It copies params into the session, attaches the container, and asks the delivery to show it.
     */
    private void applyBinding(View expose, boolean expected) {

        if (isRecycled()) {
            Logger.debug("JDTNAD", "apply abort, reason recycled");
            return;
        }

        final Activity currentActivity = AdSdk.resolveActivity(adInfo.request, getActivity());

        if (null == currentActivity) {
            Logger.debug("JDTNAD", "apply abort, reason activity not found");
            return;
        }

        final AdDelivery delivery = bindHelper.prepareActivity(currentActivity, expose, expected);

        this.adSession = new JdNativeAdSession(expose, this, delivery, closeView, bindHelper.activity);

        if (!params.isEmpty()) {
            for (HashMap.Entry<String, String> entry : params.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue();
                Logger.info("JDTNAD", "apd k = %s,v = %s", k, v);
                adSession.append(k, v);
            }
        }

        adSession.setContainer(container);

        delivery.tryShow(adSession, expected);
    }

    /**
     * Runs only when the container is first drawn, rebinding if exposure came before drawing.
     */
    DrawListener drawListener = new DrawListener() {

        @Override
        public void onFirstDraw() {
            if (null != container && adExposed) {
                Logger.debug("JDTNAD", "drwcb etr!");
                applyBinding(container, false);
            }
        }
    };

    public String getPlacementId() {
        return bindHelper.exposureId;
    }

    /**
     * Destroys the SDK ad, recycles the current session, and drops the request, close view and
     * activity references. Always returns false.
     */
    @Override
    public boolean recycle() {
        Logger.info("JDTNAD", "recycle(%s)", getTitle());
        super.recycle();

        if (null != jadNativeAd) {
            jadNativeAd.destroy();
        }

        if (null != adSession) {
            adSession.recycle();
            adSession = null;
        }

        if (null != adInfo) {
            adInfo = null;
        }

        if (null != closeView) {
            closeView = null;
        }

        if (null != activityRef) {
            activityRef = null;
        }

        return false;
    }

    @Override
    public void resume() {

    }

    /**
     * Material is already present from the feed load, so the given listener is told completion
     * immediately. The return value is false, and loaded is not changed.
     */
    @Override
    public boolean load(STTAdLoadListener loadListener) {
        Logger.info("JDTNAD", "load(%s,%s)", getTitle(), isLoaded());
        if (null == loadListener) {
            return false;
        }

        loadListener.onLoadCompleted();
        return false;
    }

    /**
     * Falls back to EMPTY, so callers can invoke the result without a null check.
     */
    private STTAdLoadListener getLoadListener() {
        if (null == loadListenerRef) {
            return STTAdLoadListener.EMPTY;
        }
        STTAdLoadListener loadListener = loadListenerRef.get();
        if (loadListener == null) {
            loadListener = STTAdLoadListener.EMPTY;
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
        Logger.info("JDTNAD", "onLoadCompleted(%s,%s)", getTitle(), loadListener != null);

        loaded = true;
        loadListener.onLoadCompleted();
    }

    @Override
    public void onLoadError(STTAdError error) {
        STTAdLoadListener loadListener = getLoadListener();
        Logger.info("JDTNAD", "onLoadCompleted(%s,%s,%s)", getTitle(), error.getCode(), error.getMessage());
        loadListener.onLoadError(error);
    }

    /**
     * Data-only binding is not supported for this ad; it always returns null.
     */
    @Override
    public View bindAdData(BindParameter stADBindParameters, STTAdDataListener adDataListener) {

        return null;
    }

    /**
     * Skipped unless ipLogEnabled. It records the entry view's class, parent, visibility, alpha,
     * tag, attachment and size, plus the logo params, close view, activity state and request. If a
     * JSONException occurs, it is printed and the partly filled object is still broadcast.
     */
    private void logBindBefore(AdResult adRequest, View adEntryView, FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews, View closeView, STTNativeAdListener nativeAdListener, STTNativeAdData nativeAdData, Activity activity) {
        if (!AdConfig.getInstance().ipLogEnabled) {
            return;
        }
        JSONObject mJson = buildLogJson(adRequest, nativeAdData, "bindVWBef");
        try {
            if (adEntryView != null) {
                mJson.put("cltvw", adEntryView.getClass().getName());
                mJson.put("cltvwParent", adEntryView.getParent() == null ? "null" : adEntryView.getParent().toString());
                mJson.put("cltvwVisibility", adEntryView.getVisibility() == View.VISIBLE ? "VISIBLE" : "NO VISIBLE");
                mJson.put("cltvwAlpha", adEntryView.getAlpha());
                mJson.put("cltvwTag", adEntryView.getTag() != null ? adEntryView.getTag().toString() : "null");
                // isAttachedToWindow exists from API 19. Older versions treat a non-null window
                // token as attached.
                mJson.put("cltvwAttach2Window", Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? adEntryView.isAttachedToWindow() : adEntryView.getWindowToken() != null);
                mJson.put("cltvwSize", "width=" + adEntryView.getWidth() + ",height=" + adEntryView.getHeight());
            } else {
                mJson.put("cltvw", "null");
            }
            mJson.put("adlogoLayoutParams", adlogoLayoutParams == null ? "null" : "w = " + adlogoLayoutParams.width + " , " + "h = " + adlogoLayoutParams.height);
            mJson.put("clsView", closeView == null ? "null" : closeView.getClass().getName());
            mJson.put("clientClickableViews", clickableViews.size());
            if (activity != null) {
                mJson.put("isFinishing", activity.isFinishing());
                mJson.put("window", activity.getWindow());
            } else {
                mJson.put("attachTarget", "not found");
            }
            Activity realActivity = adRequest.request.activity;
            mJson.put("reqActivity", realActivity == null ? "null" : realActivity.getClass().getSimpleName());
            Context mContext = adRequest.request.context;
            mJson.put("reqContext", mContext == null ? "null" : mContext.getClass().getSimpleName());

            mJson.put("nativeAdListener", nativeAdListener == null ? "null" : nativeAdListener.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.broadcastEvent(mJson.toString());
    }

    /**
     * Registers a one-shot pre-draw hook that broadcasts the post-bind snapshot and removes
     * itself. It returns true so the frame still draws.
     */
    private void addPreDrawLogger(final AdResult adRequest, final View adEntryView, final STTNativeAdData nativeAdData) {
        if (!AdConfig.getInstance().ipLogEnabled) {
            return;
        }
        adEntryView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                JSONObject mJson = buildLogJson(adRequest, nativeAdData, "bindVWAft");
                DebugLog.broadcastEvent(mJson.toString());
                adEntryView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Captures the flags showAdCalled, adExposed and supportShowAdView as they are at call time,
     * so the before-bind and after-bind snapshots can differ.
     */
    private JSONObject buildLogJson(AdResult adRequest, STTNativeAdData nativeAdData, String act) {
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("cid", adRequest.request.adSlot);
            mJson.put("title", nativeAdData.getTitle());
            mJson.put("desc", nativeAdData.getDesc());
            mJson.put("isVideoAd", nativeAdData.isVideoAd());
            mJson.put("isAppAd", nativeAdData.isAppAd());
            mJson.put("showAdCalled", showAdCalled);
            mJson.put("adExposed", adExposed);
            mJson.put("supportShowAdView", supportShowAdView);
            mJson.put("sourceRaw", nativeAdData.getDataSource());
            mJson.put("sourceName", "GDT");
            mJson.put("isRecycled", nativeAdData.isRecycled());
            mJson.put("act", act);
            mJson.put("aty", "bindView");
            mJson.put("msge", adRequest.request.adSlot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJson;
    }
}
