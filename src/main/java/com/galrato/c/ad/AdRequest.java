package com.galrato.c.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galrato.c.factory.AdHandleState;
import com.galrato.c.common.lifecycle.AdResource;
import com.galrato.c.common.lifecycle.Recyclable;
import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.a.util.ListenerWrapper;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.STTBaseListener;
import com.galrato.c.interfaces.STTVideoConfig;
import com.galrato.c.interfaces.dl.STTDownloadConfirmListener;
import com.galrato.c.interfaces.feedlist.STTAdSize;
import com.galrato.c.interfaces.feedlist.STTFeedListNativeAdListener;
import com.galrato.c.interfaces.splash.STTSplashAdListener;
import com.galrato.c.interfaces.video.STTFullScreenVideoAdListener;
import com.galrato.c.interfaces.video.STTRewardVideoAdListener;
import com.galrato.services.ServiceLocator;
import com.galrato.c.f.cloudcache.AdDisplayController;
import com.galrato.c.services.loader.AdLoader;

import java.util.UUID;

/**
 * 请求模型
 */
public final class AdRequest extends Recyclable {

    public AdType adType = AdType.UNKNOWN;
    public Context context;
    public Activity activity;
    public int requestCount = 1;
    public STTAdSize adSize = STTAdSize.AUTO;
    public int timeoutMs = 0;
    public ViewGroup container;
    public int rewardAmount;
    String extraInfo;
    public int refreshCount;
    public String rewardName;
    public String userId;
    public String adSlot;//广告位id
    public AdResource loader;
    public STTAdListener listener;
    public AdParams extras;
    public boolean autoPlay = true;
    ConfigHolder adMode;
    public View adView;
    public FrameLayout.LayoutParams layoutParams;
    public long createTime = System.currentTimeMillis();
    public long loadStartTime;
    private int state = 0;
    public int screenType;
    public int extraType;
    public boolean preloaded;
    public boolean ignoreCache;
    public boolean supportVideo;
    public String uniqueId;
    public boolean loadOnly;
    public STTVideoConfig videoConfig = STTVideoConfig.DEFAULT;
    boolean needDownloadConfirm;
    STTDownloadConfirmListener downloadListener;
    AdHandleState strategy;

    private AdProvider adSource;
    private AdRequest(AdType adType) {
        screenType = -1;
        adMode = ConfigHolder.INSTANCE;
        strategy = AdHandleState.EMPTY;
        needDownloadConfirm = true;
        adSource = AdProvider.SDK;
        extras = new AdParams();
        this.adType = adType;
        uniqueId = UUID.randomUUID().toString();
    }


    public final AdHandleState getStrategy() {
        AdHandleState state = this.strategy;
        return state == null ? AdHandleState.EMPTY : state;
    }

    public final boolean hasFlag(String key, int flag) {
        return !isRecycled() && extras.contains(key) && (extras.getInt(key) & flag) != 0;
    }

    public final boolean hasEspKey() {
        return hasFlag("com.sdk.key.ESP", 32) || hasFlag("com.sdk.key.ESP", 64);
    }


    public final boolean isHalfScreen() {
        return this.screenType == 0;
    }

    public final boolean isFullScreen() {
        return this.screenType == 1;
    }


    public final STTDownloadConfirmListener getDownloadListener() {
        STTDownloadConfirmListener listener = this.downloadListener;
        return listener == null ? STTDownloadConfirmListener.EMPTY : listener;
    }

    public final AdRequest loadSplash(STTSplashAdListener splashListener, boolean loadOnly) {
        if (!(checkInit(splashListener) && checkLooper(splashListener) && checkActivity(splashListener))) {
            return this;
        }
        adType = AdType.SPLASH;
        this.loadOnly = loadOnly;
        loadStartTime = System.currentTimeMillis();
        state = 2;
        listener = splashListener;
        AdDisplayController displayController = (AdDisplayController) ServiceLocator.getServiceUnchecked(AdDisplayController.class);
        AdLoader adLoader = (AdLoader) ServiceLocator.getServiceUnchecked(AdLoader.class);
        container = displayController.createAdView(this);
        adLoader.load(this, ListenerWrapper.wrap(splashListener));
        return this;
    }

    public final AdRequest loadFullScreenVideo(STTFullScreenVideoAdListener videoListener, boolean loadOnly, int extraType) {
        if (!(checkInit(videoListener) && checkActivity(videoListener))) {
            return this;
        }
        adType = AdType.FULL_SCREEN_VIDEO;
        this.extraType = extraType;
        this.loadOnly = loadOnly;
        loadStartTime = System.currentTimeMillis();
        listener = videoListener;
        AdLoader adLoader = (AdLoader) ServiceLocator.getServiceUnchecked(AdLoader.class);
        adLoader.load(this, ListenerWrapper.wrap(videoListener));
        return this;
    }

    public final AdRequest loadRewardVideo(STTRewardVideoAdListener listener, boolean loadOnly) {
        if (!(checkInit(listener) && checkActivity(listener))) {
            return this;
        }

        adType = AdType.REWARD_VIDEO;
        this.loadOnly = loadOnly;
        loadStartTime = System.currentTimeMillis();
        this.listener = listener;
        ((AdLoader) ServiceLocator.getServiceUnchecked(AdLoader.class)).load(this, ListenerWrapper.wrap(listener));
        return this;
    }

    public final AdRequest loadFeedList(STTFeedListNativeAdListener listener) {
        if (!checkInit(listener)) {
            return this;
        }
        boolean hasContext;
        if (context == null) {
            hasContext = false;
        } else {
            hasContext = true;
        }
        if (!hasContext) {
            if (listener != null) {
                STTAdError error = new STTAdError(-101, "检测请求的activity或context是否为null");
                listener.onAdError(error);
            }
            return this;
        }
        this.adType = AdType.INFORMATION_FLOW;
        this.loadStartTime = System.currentTimeMillis();
        this.listener = listener;
        ((AdLoader) ServiceLocator.getServiceUnchecked(AdLoader.class)).load(this, ListenerWrapper.wrap(listener));
        return this;
    }

    public static boolean checkInit(STTBaseListener listener) {
        if (AdSdk.hasContext()) {
            return true;
        }
        if (listener != null) {
            listener.onAdError(new STTAdError(-101, "初始化失败!"));
        }
        return false;
    }

    // 非主线程时直接回调错误
    private boolean checkLooper(STTBaseListener listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        STTAdError error = new STTAdError(-101, "必须在主线程中调用!");
        listener.onAdError(error);
        return false;
    }


    public final boolean checkActivity(STTBaseListener listener) {
        if (activity != null) {
            return true;
        }
        if (listener != null) {
            listener.onAdError(new STTAdError(-101, "检测请求的activity是否为null"));
        }
        return false;
    }


    public final boolean hasAdView() {
        return adView != null;
    }

    @Override
    public final boolean recycle() {
        super.recycle();
        ThreadPools.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                recycleLoader();
                if (getStrategy() != null) {
                    AdHandleState handleState = getStrategy();
                    if (handleState != null && handleState != AdHandleState.EMPTY) {
                        handleState.recycle();
                    }
                }
                strategy = AdHandleState.EMPTY;
                AdParams params = extras;
                params.bundle.clear();
                params.objects.clear();

                listener = STTAdListener.EMPTY;
            }
        });
        return true;
    }

    final void recycleLoader() {
        if (loader != null) {
            loader.recycle();
            loader = null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            AdRequest request = (AdRequest) o;
            if (uniqueId.equals(request.uniqueId) && adSlot.equals(request.adSlot)) {
                return true;
            }
            return false;

        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (uniqueId.hashCode() * 31) + adSlot.hashCode();
    }

    public static final class Builder {
        private AdType type = AdType.UNKNOWN;
        private Context context;
        private Activity activity;
        public int requestCount = 1;
        private STTAdSize size = STTAdSize.AUTO;
        private String placementId = "";
        public int timeoutMs = 0;
        public ViewGroup container;
        private FrameLayout.LayoutParams layoutParams;
        public int rewardAmount;
        public String rewardName;
        public String userId;
        private int refreshCount = 0;
        private View adView;
        public boolean autoPlay = true;
        private ConfigHolder adMode = ConfigHolder.INSTANCE;
        private AdHandleState strategy = AdHandleState.EMPTY;
        public AdParams extras = new AdParams();
        private boolean loadOnly = false;
        public STTVideoConfig videoConfig = STTVideoConfig.DEFAULT;
        public boolean supportVideo = false;
        private boolean needConfirm = true;
        private boolean visible = false;
        private boolean confirm = true;
        public int screenType = -1;
        public STTDownloadConfirmListener downloadListener;
        private String extraInfo;

        public Builder(Activity activity) {
            this.activity = activity;
            context = activity.getApplicationContext();
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(AdRequest adRequest) {
            context = adRequest.context;
            type = adRequest.adType;
            activity = adRequest.activity;
            requestCount = adRequest.requestCount;
            size = adRequest.adSize;
            placementId = adRequest.adSlot;
            timeoutMs = adRequest.timeoutMs;
            container = adRequest.container;
            layoutParams = adRequest.layoutParams;
            rewardAmount = adRequest.rewardAmount;
            rewardName = adRequest.rewardName;
            userId = adRequest.userId;
            refreshCount = adRequest.refreshCount;
            adMode = adRequest.adMode;
            extras = new AdParams(adRequest.extras);
            adView = adRequest.adView;
            autoPlay = adRequest.autoPlay;
            strategy = adRequest.getStrategy();
            loadOnly = adRequest.loadOnly;
            if (adRequest.videoConfig != null) {
                videoConfig = new STTVideoConfig.Builder(adRequest.videoConfig).build();
            }
            supportVideo = adRequest.supportVideo;
            confirm = adRequest.needDownloadConfirm;
            screenType = adRequest.screenType;
            downloadListener = adRequest.getDownloadListener();
            extraInfo = adRequest.extraInfo != null ? adRequest.extraInfo : "";
            visible = adRequest.preloaded;
            needConfirm = adRequest.ignoreCache;
            autoPlay = adRequest.autoPlay;
        }

        public final Builder putExtraBoolean(String key, boolean value) {
            this.extras.bundle.putBoolean(key, value);
            return this;
        }

        public final Builder setPlacementId(String id) {
            if (id == null) {
                id = "";
            }
            this.placementId = id;
            return this;
        }

        public final Builder setAdView(View view, FrameLayout.LayoutParams layoutParams) {
            adView = view;
            this.layoutParams = layoutParams;
            return this;
        }

        public final Builder setAdSize(STTAdSize adSize) {
            if (adSize == null) {
                adSize = STTAdSize.AUTO;
            }
            size = adSize;
            return this;
        }

        public final AdRequest build() {
            AdRequest request = new AdRequest(type);
            request.context = context;
            request.activity = activity;
            request.requestCount = requestCount;
            request.adSize = size;
            request.adSlot = placementId;
            request.timeoutMs = timeoutMs;
            request.container = container;
            request.rewardAmount = rewardAmount;
            request.rewardName = rewardName;
            request.userId = userId;
            request.refreshCount = refreshCount;
            request.adMode = adMode;
            request.extras = new AdParams(extras);
            request.adView = adView;
            request.layoutParams = layoutParams;
            request.autoPlay = autoPlay;
            request.videoConfig = videoConfig;
            request.supportVideo = supportVideo;
            request.preloaded = visible;
            request.screenType = screenType;
            request.extraInfo = extraInfo;
            request.ignoreCache = needConfirm;
            request.strategy = strategy;
            request.loadOnly = loadOnly;
            request.needDownloadConfirm = confirm;
            if (request.strategy == AdHandleState.EMPTY) {
                request.strategy = AdHandleState.PROTOTYPE.create();
            }


            request.downloadListener = downloadListener;
            return request;
        }
    }
}
