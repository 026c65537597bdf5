/*
 * Loads one splash ad for a single placement ID and passes its events to the caller. The public
 * load(Activity) builds an AdRequest with the timeout, the custom skip view, the download listener
 * and no container, and calls loadSplash with this object as the listener and isOnlyLoadData set
 * to true. onAdLoaded stores the controller that show(ViewGroup) later uses. Tick, skip and loaded
 * events are forwarded only when the caller's listener also implements STTSplashAdExtListener,
 * while error, click, show, exposure and dismiss events reach any listener. A failed show is
 * reported through onAdError, and recycle/isRecycled act on the last built request.
 */
package com.galrato.c.interfaces.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galrato.c.common.log.Logger;
import com.galrato.c.ad.AdRequest;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.common.STTBasicAd;

public class STTSplashAd extends STTBasicAd implements STTSplashAdExtListener {
    static final String TAG = "STTSplashAd";
    static final int DEFAULT_TIMEOUT_MS = 5000;

    private String codeId;
    private STTSplashAdListener splashAdListener;
    private View skipContainer;
    private FrameLayout.LayoutParams skipContainerLayoutParams;
    private STTAdController adController;
    /**
     * Set to true by load and false by loadAndShow, and passed to loadSplash.
     */
    private boolean isOnlyLoadData;
    private AdRequest adreq;
    /**
     * The shorter constructors use DEFAULT_TIMEOUT_MS (5000); only the load path puts it on the
     * builder, and loadAndShow leaves it unset.
     */
    private int timeoutMs = 0;

    @SuppressWarnings("unused")
    public STTSplashAd(String codeId, STTSplashAdListener splashAdListener) {
        this(codeId, DEFAULT_TIMEOUT_MS, splashAdListener);
    }

    @SuppressWarnings("unused")
    public STTSplashAd(String codeId, int timeoutMs, STTSplashAdListener splashAdListener) {
        this(codeId, timeoutMs, splashAdListener, null, null);
    }

    @SuppressWarnings("unused")
    public STTSplashAd(String codeId, int timeoutMs, STTSplashAdListener splashAdListener,
                       View skipContainer,
                       FrameLayout.LayoutParams skipContainerLayoutParams) {
        this.codeId = codeId;
        this.timeoutMs = timeoutMs;
        this.splashAdListener = splashAdListener;
        this.skipContainer = skipContainer;
        this.skipContainerLayoutParams = skipContainerLayoutParams;
    }

    /***
     *
     * @param codeId 广告位
     * @param splashAdListener 广告状态监听器
     * @param skipContainer 自定义的跳过按钮，可为null
     * @param skipContainerLayoutParams 跳过按钮的布局参数
     */
    @SuppressWarnings("unused")
    public STTSplashAd(String codeId, STTSplashAdListener splashAdListener, View skipContainer,
                       FrameLayout.LayoutParams skipContainerLayoutParams) {
        this(codeId, DEFAULT_TIMEOUT_MS, splashAdListener, skipContainer, skipContainerLayoutParams);
    }


    /**
     * 预加载view，获取STTAdController待展示
     */
    private void load(Activity activity, ViewGroup container) {
        Logger.log(TAG, "load-sp1");
        isOnlyLoadData = true;
        AdRequest.Builder builder = new AdRequest.Builder(activity)
                .setPlacementId(codeId);
        //设置超时时间
        builder.timeoutMs = timeoutMs;
        //设置AdView，用于跳过等按钮定制
        builder = builder.setAdView(skipContainer, skipContainerLayoutParams);
        //设置容器
        builder.container = container;
        //设置下载回调监听器
        builder.downloadListener = sttDownloadConfirmListener;
        adreq = builder.build();

        // This object is the listener for loadSplash, so its callbacks arrive in the overrides
        // below.
        adreq.loadSplash(this, isOnlyLoadData);
        Logger.log(TAG, "load-sp2");
    }

    /**
     * 预加载view，获取STTAdController待展示
     */
    @SuppressWarnings("unused")
    public void load(Activity activity) {
        // No container is given here; the container is supplied later to show(ViewGroup).
        load(activity, null);
    }

    /**
     * 展示开屏广告（已废弃）
     */
    @Deprecated
    @SuppressWarnings("unused")
    private boolean show() {
        Logger.log(TAG, "show-sp1");
        if (adController != null && adController != STTAdController.EMPTY) {
            boolean rlt = adController.show();
            Logger.log(TAG, "show-sp2 rlt = %s", rlt);
            if (rlt) {
                return true;
            }
        }
        onAdError(new STTAdError(39, "展示失败"));
        Logger.log(TAG, "show-sp3");
        return false;
    }

    /**
     * 展示开屏广告。
     *
     * @see #load(Activity)
     */
    public boolean show(ViewGroup container) {
        // The && stops at the first false condition, so show is tried only on a real, loaded
        // controller; any failure goes to the caller as a code-39 error through onAdError.
        if (adController != null && adController != STTAdController.EMPTY && adController.show(container)) {
            return true;
        }
        onAdError(new STTAdError(39, "展示失败"));
        return false;
    }


    /**
     * 加载并且展示开屏
     */
    @SuppressWarnings("unused")
    private void loadAndShow(Activity activity, ViewGroup container) {
        // Unlike load, this path sets no timeout and no download listener, and it passes
        // isOnlyLoadData as false.
        isOnlyLoadData = false;
        AdRequest.Builder builder = new AdRequest.Builder(activity)
                .setPlacementId(codeId);
        //设置容器
        builder.container = container;
        adreq = builder
                //设置AdView，用于跳过等按钮定制
                .setAdView(skipContainer, skipContainerLayoutParams)
                .build();
        adreq.loadSplash(this, isOnlyLoadData);
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        if (splashAdListener != null) {
            // A caller with only a plain STTSplashAdListener gets no ticks or skips.
            if (splashAdListener instanceof STTSplashAdExtListener) {
                ((STTSplashAdExtListener) splashAdListener).onAdTick(millisUntilFinished);
            }
        }
    }

    @Override
    public void onAdSkip() {
        if (splashAdListener != null) {
            if (splashAdListener instanceof STTSplashAdExtListener) {
                ((STTSplashAdExtListener) splashAdListener).onAdSkip();
            }
        }
    }

    @Override
    public void onAdLoaded(STTAdController adController) {
        // The controller is stored even when the listener is null or plain, so show(ViewGroup)
        // works either way. A plain listener is never told that loading has finished.
        this.adController = adController;
        if (splashAdListener != null) {
            if (splashAdListener instanceof STTSplashAdExtListener) {
                ((STTSplashAdExtListener) splashAdListener).onAdLoaded(adController);
            }
        }
    }

    @Override
    public void onAdError(STTAdError error) {
        if (splashAdListener != null) {
            splashAdListener.onAdError(error);
        }
    }


    @Override
    public void onAdClicked() {
        if (splashAdListener != null) {
            splashAdListener.onAdClicked();
        }
    }

    @Override
    public void onAdShow() {
        if (splashAdListener != null) {
            splashAdListener.onAdShow();
        }
    }

    @Override
    public void onAdExposure() {
        if (splashAdListener != null) {
            splashAdListener.onAdExposure();
        }
    }

    @Override
    public void onAdDismissed() {
        if (splashAdListener != null) {
            splashAdListener.onAdDismissed();
        }
    }


    @Override
    public boolean recycle() {
        // Before the first load, adreq is null, so recycle returns false and isRecycled also
        // returns false.
        if (adreq != null) {
            return adreq.recycle();
        }
        return false;
    }

    @Override
    public boolean isRecycled() {
        if (adreq != null) {
            return adreq.isRecycled();
        }
        return false;
    }
}
