/*
 * Wraps one feed ad from the ad SDK as an STTNativeAdData. Binding wraps the caller's view in a
 * TouchSlopHandler container and registers that container with the SDK for click and show
 * callbacks. It then hands the container to an AdDelivery, obtained from the AdEventTracker, for
 * display tracking. The adExposed and adViewShown flags let the SDK show path and showAdView agree
 * on when onADExposed fires. Video callbacks from the SDK are forwarded to a weakly held media
 * listener set by bindMediaView. recycle releases the holder, the presenter and the stored
 * references.
 */
package com.galrato.ads.csj.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.f.e.event.ReportEvent;
import com.galrato.c.common.log.Logger;
import com.galrato.c.common.lifecycle.Recyclable;
import com.galrato.config.AdConfig;
import com.quatetia.DebugLog;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdExtras;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.feedlist.BindParameter;
import com.galrato.c.interfaces.feedlist.STTAdDataListener;
import com.galrato.c.interfaces.feedlist.STTAdLoadListener;
import com.galrato.c.interfaces.feedlist.STTMediaAdView;
import com.galrato.c.interfaces.feedlist.STTNativeAdData;
import com.galrato.c.interfaces.feedlist.STTNativeAdListener;
import com.galrato.c.interfaces.feedlist.STTNativeAdMediaListener;
import com.galrato.c.ad.AdSdk;
import com.galrato.util.AdUtils;
import com.galrato.c.v.b.adcontrol.AdEventTracker;
import com.galrato.c.v.b.adcontrol.AdExtras;
import com.galrato.c.adview.core.AdDelivery;
import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.c.adview.core.TouchSlopHandler;
import com.galrato.c.v.c.overlay.AdViewCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CsjFeedAd extends Recyclable
        implements TTFeedAd.VideoAdListener, STTAdLoadListener,
        STTNativeAdData {
    /**
     * Held weakly so a bound activity can still be collected; getActivity reads it and returns
     * null once it is gone or after recycle.
     */
    WeakReference<Activity> activityRef;
    /**
     * The container built or reused by the last bindViewInternal call; the SDK sees this view, and
     * notifyExposed needs it non-null.
     */
    private TouchSlopHandler adContainer;
    private STTNativeAdListener adListener;
    /**
     * Becomes true only in onVideoLoad, and only while a media listener is still reachable; image
     * ads never set it.
     */
    volatile boolean loaded = false;
    /**
     * Set at most once by showAdView; together with adExposed it decides whether onADExposed fires
     * now or later.
     */
    private volatile boolean adViewShown = false;
    /**
     * Set when the SDK reports a show and the tracker result says to notify, even if the listener
     * call is deferred.
     */
    private boolean adExposed = false;
    /**
     * True only for the bind overloads that take a params map or a BindParameter; then exposure
     * waits for showAdView.
     */
    private boolean supportShowAdView = false;
    /**
     * Replaced wholesale by binds that pass a non-null map and appended into every new holder
     * built in applyAdView; a null map leaves earlier entries in place.
     */
    private HashMap<String, String> extraParams = new HashMap();
    View closeView;
    AdResult adRequest;
    /**
     * Lazily built cache for getImageList, so the SDK image list is converted only once.
     */
    List<String> imageUrls;
    TTFeedAd feedAd;
    AdEventTracker exposureHelper;
    AdViewHolder trackParams;
    AdDelivery presenter;
    /**
     * Weak and volatile because SDK video callbacks read it while bindMediaView may replace it.
     */
    volatile WeakReference<STTNativeAdMediaListener> mediaListenerRef;

    public CsjFeedAd(TTFeedAd ad, AdResult request) {
        this.adRequest = request;
        this.feedAd = ad;
        this.exposureHelper = new AdEventTracker(request, this, 101);
        // The video listener is registered only for the two video image modes, so the forwarding
        // callbacks below never fire for image ads.
        if (isVideoAd()) ad.setVideoAdListener(this);
    }

    @Override
    public final void bindActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final boolean isAppAd() {
        return feedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    @Override
    public final View bindView(
            View targetView,
            ViewGroup.LayoutParams adViewLayoutParams,
            FrameLayout.LayoutParams adlogoLayoutParams,
            List<View> clickableViews, STTNativeAdListener listener) {
        // Binds without a params map, so supportShowAdView is false and exposure is reported as
        // soon as the SDK shows the ad.
        return bindViewInternal(targetView, adViewLayoutParams, adlogoLayoutParams,
                clickableViews, null, listener, false);
    }

    @Override
    public final View bindView(View view,
                               ViewGroup.LayoutParams adViewLayoutParams,
                               FrameLayout.LayoutParams adlogoLayoutParams,
                               List<View> clickableViews,
                               STTNativeAdListener listener, Map<String, String> params) {
        // A non-null map replaces all earlier params; null keeps whatever a previous bind stored.
        if (params != null) {
            this.extraParams.clear();
            this.extraParams.putAll(params);
        }
        return bindViewInternal(view, adViewLayoutParams, adlogoLayoutParams, clickableViews, null,
                listener, true);
    }

    @Override
    public final View bindView(
            View targetView,
            ViewGroup.LayoutParams adViewLayoutParams,
            FrameLayout.LayoutParams adlogoLayoutParams,
            List<View> clickableViews, View closeView,
            STTNativeAdListener listener) {
        return bindViewInternal(targetView, adViewLayoutParams, adlogoLayoutParams,
                clickableViews, closeView, listener, false);
    }

    @Override
    public final View bindView(BindParameter bindParameter) {
        // Unpacks the parameter object and behaves like the params overload, but it also passes
        // the close view.
        View view = bindParameter.getView();
        ViewGroup.LayoutParams adViewLayoutParams = bindParameter.getAdViewLayoutParams();
        FrameLayout.LayoutParams adlogoLayoutParams = bindParameter.getAdlogoLayoutParams();
        List<View> clickableViews = bindParameter.getClickableViews();
        View closeView = bindParameter.getClose();
        STTNativeAdListener listener = bindParameter.getNativeAdListener();
        Map<String, String> params = bindParameter.getParams();
        if (params != null) {
            this.extraParams.clear();
            this.extraParams.putAll(params);
        }
        return bindViewInternal(view, adViewLayoutParams, adlogoLayoutParams, clickableViews, closeView,
                listener, true);

    }

    /**
     * Returns the container that the caller must use in place of v; it records the listener and
     * the flags, registers the SDK callbacks and builds the first holder through applyAdView.
     */
    private View bindViewInternal(final View v, ViewGroup.LayoutParams adViewLayoutParamsIn,
                                  FrameLayout.LayoutParams adlogoLayoutParams,
                                  List<View> clickableViews, final View closeViewIn, final STTNativeAdListener listener, boolean supportShowAdView) {
        reportBindBefore(adRequest, v, adlogoLayoutParams, clickableViews, closeViewIn, listener,
                this, getActivity());
        Logger.debug("CJNVEAD", "bind-sp1");
        this.closeView = closeViewIn;
        this.supportShowAdView = supportShowAdView;
        adListener = listener;
        // Used only when a new container is put back into an existing parent; the default is full
        // width with wrapped height.
        final ViewGroup.LayoutParams adViewLayoutParams = adViewLayoutParamsIn == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : adViewLayoutParamsIn;
        final ViewGroup parent = (ViewGroup) v.getParent();
        final boolean hasParent = parent != null;
        boolean adViewWasWrapped = hasParent && parent instanceof TouchSlopHandler;
        if ((v instanceof TouchSlopHandler) || adViewWasWrapped) {
            Logger.warn("CJNVEAD", "CSJBDV CCV AVL");
            // a view wrapped by an earlier bind reuses its existing container
            adContainer = v instanceof TouchSlopHandler ? (TouchSlopHandler) v : (TouchSlopHandler) parent;
        } else {
            Logger.warn("CJNVEAD", "CSJBDV CCV AVL2");
            adContainer = new TouchSlopHandler(v.getContext());
            // The index is taken before removal so the container takes the view's exact slot; with
            // no parent the container is left unattached and the caller has to add it.
            int index = hasParent ? parent.indexOfChild(v) : -1;
            if (hasParent) parent.removeView(v);
            adContainer.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (hasParent) parent.addView(adContainer, index, adViewLayoutParams);
        }
        // The SDK gets the container and the caller's clickable and close views; the listener
        // below routes every click and show through exposureHelper.
        feedAd.registerViewForInteraction(adContainer, clickableViews, null, closeViewIn, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Logger.debug("CJNVEAD", "onADClicked");
                // The tracker decides whether this click counts; an empty result means nothing is
                // reported and the listener is not told.
                AdEventTracker.Result result = exposureHelper.onClicked(trackParams);
                if (result.isEmpty()) {
                    Logger.warn("CJNVEAD", "ADRESPNULL");
                    return;
                }

                // Called with the current holder before the click event is reported.
                AdViewCache.recycleAd(trackParams);

                ((ReportEvent) result.data).report();
                // The listener may be null here; it is only called when the tracker asks for
                // notification.
                if (result.shouldNotify && listener != null) {
                    listener.onADClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Logger.debug("CJNVEAD", "onAdCreativeClick");
                // Creative clicks follow exactly the same tracking and reporting path as normal
                // clicks.
                onAdClicked(view, ad);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Logger.debug("CJNVEAD", "onADExposed");
                AdEventTracker.Result result = exposureHelper.onExposed();
                if (result.isEmpty()) {
                    Logger.warn("CJNVEAD", "ADRESPNULL");
                    return;
                }
                ((ReportEvent) result.data).report();
                // Example: with supportShowAdView true and showAdView not yet called, only
                // adExposed is set and showAdView later fires the notification; if showAdView came
                // first, the notification fires here.
                if (result.shouldNotify) {
                    adExposed = true;
                    if (adViewShown) {
                        notifyExposed();
                    } else if (!CsjFeedAd.this.supportShowAdView) {
                        notifyExposed();
                    }
                }
            }
        });
        // Tags the container so it can be identified as an ad container.
        adContainer.setTag(VALUE_ID_ADCONTAINER, AdUtils.containerName);
        // ready is cleared before applyAdView hands the container to the presenter with userAdView
        // true.
        adContainer.ready = false;
        applyAdView(adContainer, true);
        adContainer.bindRequest(adRequest);
        // When debug logging is on, this queues a second report for the container's first draw.
        reportBindAfter(adRequest, adContainer, this);
        return adContainer;
    }


    @Override
    public final boolean showAdView() {
        Logger.log("CJNVEAD", "sav ssav = %s,sac = %s, aeed = %s",
                supportShowAdView, adViewShown, adExposed);
        // Binds without show-ad-view support never wait for this call, so it does nothing for
        // them.
        if (!supportShowAdView) return false;
        if (adViewShown) {
            return false;
        }
        adViewShown = true;
        if (adExposed) {
            notifyExposed();
            return true;
        }
        return false;
    }

    /**
     * Does nothing without a listener or a container; otherwise it tells the listener and then
     * rebuilds the presenter and holder with userAdView false.
     */
    private void notifyExposed() {
        if (null != adListener && null != adContainer) {
            adListener.onADExposed();
            applyAdView(adContainer, false);
        }
    }

    private Activity getActivity() {
        WeakReference<Activity> ref = activityRef;
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    /**
     * Each call that gets past both guards replaces presenter and trackParams with new objects,
     * then calls tryShow with the given flag.
     */
    private void applyAdView(View v, boolean userAdView) {
        // After recycle nothing is rebuilt, so callbacks that arrive late do not create new
        // tracking objects.
        if (isRecycled()) {
            Logger.warn("CJNVEAD", "aply abt resnrecyd");
            return;
        }
        // The activity comes from the request, with the bound activity passed along; without one
        // no presenter or holder is made.
        Activity activity = AdSdk.resolveActivity(adRequest.request, getActivity());
        if (activity == null) {
            Logger.warn("CJNVEAD", "aply abt act not found");
            return;
        }
        presenter = exposureHelper.prepareActivity(activity, v, userAdView);
        trackParams = new NativeAdHolder(v, this, presenter, closeView,
                exposureHelper.activity);
        // Every stored param is copied into the new holder before tryShow, so params from the
        // latest bind travel with each rebuild.
        Iterator entries = this.extraParams.entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry item = (Map.Entry) entries.next();
            String k = (String) item.getKey();
            String val = (String) item.getValue();
            Logger.debug("CJNVEAD", "apd k = %s,v = %s", k, val);
            this.trackParams.append(k, val);
        }
        this.presenter.tryShow(this.trackParams, userAdView);
    }


    @Override
    public final String getTitle() {
        return feedAd.getTitle();
    }

    @Override
    public final String getDesc() {
        return feedAd.getDescription();
    }

    @Override
    public final List<String> getImageList() {
        // The cache is filled once; later calls return the same list object.
        if (null != imageUrls) return imageUrls;
        imageUrls = new ArrayList<>();
        for (TTImage image : feedAd.getImageList()) {
            imageUrls.add(image.getImageUrl());
        }
        return imageUrls;
    }

    @Override
    public final String getImageUrl() {
        // Video ads use the SDK cover image; image ads use the first list entry, and null comes
        // back when the list is empty.
        if (isVideoAd()) {
            return feedAd.getVideoCoverImage().getImageUrl();
        } else {
            if (getImageList().size() > 0) {
                return getImageList().get(0);
            }
        }
        return null;
    }

    @Override
    public final String getIconUrl() {
        return feedAd.getIcon().getImageUrl();
    }

    @Override
    public final int getDataSource() {
        // Reports the tracker's position field rather than anything read from the SDK ad.
        return exposureHelper.position;
    }

    @Override
    public final int getAdPatternType() {
        return feedAd.getInteractionType();
    }

    @Override
    public final STTAdExtras getAdExtras() {
        return AdExtras.ofRequest(this.adRequest);
    }

    @Override
    public final boolean load(STTAdLoadListener listener) {
        Logger.debug("CJNVEAD", "load(%s,%s)", getTitle(), isLoaded());
        if (null == listener) return false;
        listener.onLoadCompleted();
        return false;
    }

    @Override
    public final boolean isLoaded() {
        return loaded;
    }

    @Override
    public final boolean isVideoAd() {
        // Only the horizontal and vertical video image modes count as video; this choice also
        // picks the cover source and decides whether the constructor registers the video listener.
        return feedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO ||
                feedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL;
    }

    @Override
    public final boolean isVideoAdExposured() {
        return false;
    }

    @Override
    public final void bindMediaView(STTMediaAdView mediaAdView, STTVideoConfig stVideoConfig, STTNativeAdMediaListener mediaListener) {
        mediaListenerRef = new WeakReference<>(mediaListener);
        mediaAdView.removeAllViews();
        mediaAdView.addView(feedAd.getAdView());
    }

    @Override
    public final void bindMediaView(STTMediaAdView mediaAdView, final STTNativeAdMediaListener listener) {
        // Delegates with a null config, which the three-argument overload does not read.
        bindMediaView(mediaAdView, null, listener);
    }

    /**
     * Playback control calls do nothing in this wrapper.
     */
    @Override
    public final void setVideoMute(boolean muted) {
    }

    @Override
    public final void startVideo() {
    }

    @Override
    public final void pauseVideo() {

    }

    @Override
    public final void stopVideo() {
    }

    @Override
    public final void resumeVideo() {

    }

    @Override
    public final void onVideoAdExposured(View container) {

    }

    @Override
    public final void onLoadCompleted() {

    }

    @Override
    public final void onLoadError(STTAdError error) {

    }

    @Override
    public final int getVideoDuration() {
        // The cast to int drops any fractional part of the SDK duration.
        return (int) feedAd.getVideoDuration();
    }

    @Override
    public final int getVideoCurrentPosition() {
        // Position, app status and media-binding state are fixed values here.
        return 0;
    }

    @Override
    public final int getAppStatus() {
        return 0;
    }

    @Override
    public final boolean isBindMediaView() {
        return false;
    }

    @Override
    public final boolean isRecycled() {
        return super.isRecycled();
    }

    @Override
    public final boolean recycle() {
        super.recycle();
        if (null != this.trackParams) {
            this.trackParams.recycle();
            this.trackParams = null;
        }
        if (null != this.presenter) {
            this.presenter.recycle();
            this.presenter = null;
        }
        if (null != this.adRequest) {
            this.adRequest = null;
        }
        if (null != this.closeView) {
            this.closeView = null;
        }
        if (null != this.activityRef) {
            this.activityRef = null;
        }
        return false;
    }

    @Override
    public final void resume() {

    }

    @Override
    public final void onVideoLoad(TTFeedAd ad) {
        // loaded flips only when a listener is reachable, so a video that loads before
        // bindMediaView leaves isLoaded false.
        if (null != mediaListenerRef && null != mediaListenerRef.get()) {
            loaded = true;
            mediaListenerRef.get().onVideoLoaded((int) feedAd.getVideoDuration());
        }
    }

    @Override
    public final void onVideoError(int errorCode, int extraCode) {

        if (null != mediaListenerRef && null != mediaListenerRef.get()) {
            // The extra code is passed to the media listener as the error message string.
            mediaListenerRef.get().onVideoError(new STTAdError(errorCode, String.valueOf(extraCode)));
        }

    }

    @Override
    public final void onVideoAdStartPlay(TTFeedAd ad) {
        if (null != mediaListenerRef && null != mediaListenerRef.get()) {
            mediaListenerRef.get().onVideoStart();
        }

    }

    @Override
    public final void onVideoAdPaused(TTFeedAd ad) {
        if (null != mediaListenerRef && null != mediaListenerRef.get()) {
            mediaListenerRef.get().onVideoPause();
        }
    }

    @Override
    public final void onVideoAdContinuePlay(TTFeedAd ad) {

        if (null != mediaListenerRef && null != mediaListenerRef.get()) {
            mediaListenerRef.get().onVideoResume();
        }


    }

    @Override
    public final void onProgressUpdate(long l, long l1) {

    }

    @Override
    public final void onVideoAdComplete(TTFeedAd ad) {

        if (null != mediaListenerRef && null != mediaListenerRef.get()) {
            mediaListenerRef.get().onVideoCompleted();
        }

    }

    /**
     * Picks the same source as getImageUrl but returns the TTImage itself, or null when an image
     * ad has no images.
     */
    private TTImage getCoverImage() {
        if (isVideoAd()) return feedAd.getVideoCoverImage();
        else {
            List<TTImage> imageList = feedAd.getImageList();
            if (null != imageList && imageList.size() > 0) {
                return imageList.get(0);
            }
            return null;
        }
    }

    @Override
    public final int getMediaWidth() {
        TTImage coverImage = getCoverImage();
        // -1 signals that no cover image exists, so no size is known; getMediaHeight uses the same
        // fallback.
        if (null != coverImage) return coverImage.getWidth();
        return -1;
    }

    @Override
    public final int getMediaHeight() {
        TTImage coverImage = getCoverImage();
        if (null != coverImage) return coverImage.getHeight();
        return -1;
    }

    // Debug report of the bind state, sent only when debug logging is enabled
    private void reportBindBefore(final AdResult adRequest, final View v,
                                  FrameLayout.LayoutParams adlogoLayoutParams,
                                  List<View> clickableViews,
                                  final View closeViewIn, final STTNativeAdListener listener,
                                  final STTNativeAdData ad, Activity activity) {
        if (!AdConfig.getInstance().ipLogEnabled) return;
        JSONObject local = buildReport(adRequest, ad, "bindVWBef");
        try {
            if (null != v) {
                local.put("cltvw", v.getClass().getName());
                local.put("cltvwParent", null == v.getParent() ? "null" : v.getParent().toString());
                local.put("cltvwVisibility", v.getVisibility() == View.VISIBLE ?
                        "VISIBLE" : "NO VISIBLE");
                local.put("cltvwAlpha", v.getAlpha());
                local.put("cltvwTag", v.getTag() != null ? v.getTag().toString() : "null");
                boolean attachedTOWindow;
                // isAttachedToWindow exists from KitKat onward; older releases fall back to
                // checking for a window token.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    attachedTOWindow = v.isAttachedToWindow();
                } else {
                    attachedTOWindow = v.getWindowToken() != null;
                }
                local.put("cltvwAttach2Window", attachedTOWindow);
                local.put("cltvwSize", "width=" + v.getWidth() + ",height=" + v.getHeight());
            } else {
                local.put("cltvw", "null");
            }
            local.put("adlogoLayoutParams", adlogoLayoutParams == null ? "null" : "w = " +
                    adlogoLayoutParams.width + " , h = " + adlogoLayoutParams.height);
            local.put("clsView", closeViewIn == null ? "null" : closeViewIn.getClass().getName());
            local.put("clientClickableViews", clickableViews.size());
            // A null activity is recorded as "not found" instead of finishing state and window.
            if (null != activity) {
                local.put("isFinishing", activity.isFinishing());
                local.put("window", activity.getWindow());
            } else {
                local.put("attachTarget", "not found");
            }
            // The request's own activity and context are logged next to the resolved one.
            Activity a = adRequest.request.activity;
            local.put("reqActivity", a == null ? "null" : a.getClass().getSimpleName());
            Context context = adRequest.request.context;
            local.put("reqContext", context == null ? "null" : context.getClass().getSimpleName());
            local.put("nativeAdListener", listener != null ? listener.toString() : "null");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.broadcastEvent(local.toString());
    }

    // Sends the debug report once, on the first draw after binding
    private void reportBindAfter(final AdResult adRequest, final View v, final STTNativeAdData ad) {
        if (!AdConfig.getInstance().ipLogEnabled) return;
        v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                DebugLog.broadcastEvent(buildReport(adRequest, ad, "bindVWAft").toString());
                // Removing itself inside onPreDraw makes the report one-shot; returning true lets
                // the draw go ahead.
                v.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Captures the flags as they are when called, so the before-bind and after-draw reports can
     * show different exposure state.
     */
    private JSONObject buildReport(AdResult adRequest, STTNativeAdData ad, String act) {
        JSONObject local = new JSONObject();
        try {
            local.put("cid", adRequest.request.adSlot);
            local.put("title", ad.getTitle());
            local.put("desc", ad.getDesc());
            local.put("isVideoAd", ad.isVideoAd());
            local.put("isAppAd", ad.isAppAd());
            local.put("showAdCalled", adViewShown);
            local.put("adExposed", adExposed);
            local.put("supportShowAdView", supportShowAdView);
            local.put("sourceRaw", ad.getDataSource());
            local.put("sourceName", "GDT");
            local.put("isRecycled", ad.isRecycled());
            local.put("act", act);
            local.put("aty", "bindView");
            local.put("msge", adRequest.request.adSlot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return local;
    }

    @Override
    public final View bindAdData(final BindParameter stBindParameters, final STTAdDataListener listener) {
        // Adapts an STTAdDataListener by going through the close-view overload, so
        // supportShowAdView is false and BindParameter params are not copied. The listener is
        // called without a null check.
        return bindView(stBindParameters.getView(), stBindParameters.getAdViewLayoutParams(),
                stBindParameters.getAdlogoLayoutParams(), stBindParameters.getClickableViews(),
                stBindParameters.getClose(), new STTNativeAdListener() {
                    @Override
                    public void onADExposed() {
                        listener.onADExposed();
                    }

                    @Override
                    public void onADClicked() {
                        listener.onADClicked();
                    }

                    @Override
                    public void onAdError(STTAdError sttAdError) {
                        listener.onAdError(sttAdError);
                    }
                });
    }
}
