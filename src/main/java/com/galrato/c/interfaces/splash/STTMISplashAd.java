/*
 * Loads every splash placement at the same time and makes whichever one loads first available
 * through a single show(ViewGroup). load() creates one STTSplashAd per ID, each with a listener
 * subclass that shares an error counter and the fields adController, fristAdController and
 * loadedCodeId. The ID at index 0 is the primary one. If it loads first, its controller is used
 * directly. If another ID loads first, the caller gets a proxy controller that waits when it is
 * shown early and then prefers the primary controller if that has loaded in the meantime. Errors
 * from single IDs are swallowed, and the caller hears of a failure only once every ID has failed.
 */
package com.galrato.c.interfaces.splash;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdExtras;
import com.galrato.c.interfaces.common.STTBasicAd;

import java.util.concurrent.atomic.AtomicInteger;

public class STTMISplashAd extends STTBasicAd {
    static final String TAG = "STTMISplashAd";
    static final int DEFAULT_TIMEOUT_MS = 5000;

    private String[] codeIds;
    private STTSplashAdListener splashAdListener;
    private View skipContainer;
    private FrameLayout.LayoutParams skipContainerLayoutParams;
    private STTSplashAd[] sttSplashAds;
    /**
     * Controller that show() uses: either the proxy or the primary controller. A null value means
     * that no ID has loaded yet.
     */
    private STTAdController adController;
    /**
     * Controller of the primary ID once it has loaded; the proxy's delayed task checks it before
     * it falls back.
     */
    private STTAdController fristAdController;
    private int timeoutMs = 0;
    /**
     * ID whose controller is stored at the moment, used only for logging in show().
     */
    private String loadedCodeId = "";

    @SuppressWarnings("unused")
    public STTMISplashAd(String[] codeIds, STTSplashAdListener splashAdListener) {
        this(codeIds, DEFAULT_TIMEOUT_MS, splashAdListener);
    }

    @SuppressWarnings("unused")
    public STTMISplashAd(String[] codeIds, int timeoutMs, STTSplashAdListener splashAdListener) {
        this(codeIds, timeoutMs, splashAdListener, null, null);
    }

    @SuppressWarnings("unused")
    public STTMISplashAd(String[] codeIds, int timeoutMs, STTSplashAdListener splashAdListener,
                         View skipContainer,
                         FrameLayout.LayoutParams skipContainerLayoutParams) {
        this.codeIds = codeIds;
        this.timeoutMs = timeoutMs;
        this.splashAdListener = splashAdListener;
        this.skipContainer = skipContainer;
        this.skipContainerLayoutParams = skipContainerLayoutParams;
    }

    /**
     * 构建一个广告的聚合对象（开屏这块的逻辑）
     *
     * @param codeIds              请求广告的广告位代码，其中索引为0的广告位代码会被判定为"主广告位"。
     * @param splashAdListener     广告状态监听器
     * @param skipContainer        自定义的跳过按钮，可为null
     * @param skipContainerLayoutParams 跳过按钮的布局参数
     */
    @SuppressWarnings("unused")
    public STTMISplashAd(String[] codeIds, STTSplashAdListener splashAdListener, View skipContainer,
                         FrameLayout.LayoutParams skipContainerLayoutParams) {
        this(codeIds, DEFAULT_TIMEOUT_MS, splashAdListener, skipContainer, skipContainerLayoutParams);
    }

    /***
     * 启动广告
     * @param activity 必传
     */
    @SuppressWarnings("unused")
    public void load(Activity activity) {
        // With a null or empty ID array, load() does nothing and the listener is never called.
        if (codeIds != null && codeIds.length > 0) {
            final int codeIdLen = codeIds.length;
            final String frist = codeIds[0];
            sttSplashAds = new STTSplashAd[codeIdLen];

            final AtomicInteger errorCount = new AtomicInteger(0);
            for (int i = 0; i < codeIds.length; i++) {
                final String codeId = codeIds[i];
                Log.i(TAG, "index = " + i + " , load codeid = " + codeId);
                // Only calls that reach super are passed to the base implementation, which is
                // built with the caller's listener; everything else stays inside this wrapper.
                STTSplashAdExtListenerImpl listener = new STTSplashAdExtListenerImpl(i, codeId, splashAdListener) {
                    @Override
                    public void onAdError(STTAdError error) {
                        // The check and the increment together report on the last possible error.
                        // With 3 IDs, the counter goes 0→1, then 1→2, and the third error finds 2
                        // >= 2 and sends a single code-1 error. With 1 ID, the first error is
                        // reported at once. If any ID loads, fewer errors arrive and none is
                        // reported.
                        if (errorCount.get() >= codeIdLen - 1) {
                            super.onAdError(new STTAdError(1, "无广告!"));
                            return;
                        }
                        errorCount.incrementAndGet();
                    }

                    @Override
                    public void onAdLoaded(final STTAdController sttAdController, int index, final String codeId) {
                        // Only the first load reaches the caller; later loads take the else
                        // branch.
                        if (STTMISplashAd.this.adController == null) {
                            Log.i(TAG, "codeid = " + codeId + " loaded, cb2client");
                            loadedCodeId = codeId;
                            // IDs are compared by value, so an ID that repeats codeIds[0] at
                            // another index is also treated as primary.
                            if (!codeId.equals(frist)) {
                                // Load time of this non-primary ad, used by the proxy to tell
                                // whether show is being called too early.
                                final long start = System.currentTimeMillis();
                                STTAdController proxyAdController = new STTAdController() {
                                    @Override
                                    public boolean show() {
                                        return false;
                                    }

                                    @Override
                                    public boolean show(ViewGroup container) {
                                        //需要计算延迟展示开屏(300ms)
                                        long diff = System.currentTimeMillis() - start;
                                        Log.i(TAG, "show diff = " + diff);
                                        // Example: if show is called 120 ms after this load, diff
                                        // 120 < 300, so the show is posted for 300 ms later and
                                        // true is returned at once. When the task runs it shows
                                        // the primary ad if that has loaded by then, and otherwise
                                        // this ad. At 450 ms the call shows this ad directly.
                                        // Because true comes back before the delayed show runs,
                                        // the outer show() cannot detect a failure of that show.
                                        if (diff < 300) {
                                            Log.i(TAG, "dly show");
                                            ThreadPools.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if(fristAdController != null){
                                                        Log.i(TAG, "dly fst adctl");
                                                        fristAdController.show(container);
                                                    } else {
                                                        Log.i(TAG, "dly oth adctl");
                                                        sttAdController.show(container);
                                                    }
                                                }
                                            },300);
                                            return true;
                                        }
                                        return sttAdController.show(container);
                                    }

                                    @Override
                                    public boolean show(Activity activity) {
                                        return false;
                                    }

                                    @Override
                                    public STTAdExtras getAdExtras() {
                                        return null;
                                    }
                                };
                                Log.i(TAG, "pxy adctrl");
                                STTMISplashAd.this.adController = proxyAdController;
                                // The caller is given the proxy, not the controller of the ID that
                                // loaded.
                                super.onAdLoaded(proxyAdController, index, codeId);
                            } else {
                                fristAdController = sttAdController;
                                STTMISplashAd.this.adController = sttAdController;
                                super.onAdLoaded(sttAdController, index, codeId);
                            }
                        } else {
                            // Once something has loaded, later non-primary loads are ignored; only
                            // the primary is kept.
                            Log.i(TAG, "other codeid = " + codeId + " loaded");
                            if (codeId.equals(frist)) {
                                Log.i(TAG, "set frist");
                                loadedCodeId = codeId;
                                fristAdController = sttAdController;
                                // A primary that loads late replaces the stored controller without
                                // a second loaded callback, so a show() after this point skips the
                                // proxy and its delay.
                                STTMISplashAd.this.adController = sttAdController;
                            }
                        }

                    }
                };
                STTSplashAd sttSplashAd = new STTSplashAd(codeId, timeoutMs, listener, skipContainer, skipContainerLayoutParams);
                sttSplashAds[i] = sttSplashAd;
                sttSplashAd.setDownloadConfirmListener(sttDownloadConfirmListener);
                sttSplashAd.load(activity);
            }
        }
    }


    /***
     * 展示开屏广告
     */
    public boolean show(ViewGroup container) {
        // With no usable controller, or when show returns false, the caller receives a code-39
        // error and false.
        if (adController != null && adController != STTAdController.EMPTY) {
            Log.i(TAG, "codeid = " + loadedCodeId + " show");
            if (adController.show(container)) {
                return true;
            }
        }
        splashAdListener.onAdError(new STTAdError(39, "展示失败"));
        return false;
    }

    @Override
    public boolean recycle() {
        if (sttSplashAds != null && sttSplashAds.length > 0) {
            // The loop fills every slot before it starts that ad, so after load() no entry is
            // null; the children's recycle results are ignored.
            for (int i = 0; i < sttSplashAds.length; i++) {
                sttSplashAds[i].recycle();
            }
        }
        return super.recycle();
    }

    @Override
    public boolean isRecycled() {
        return super.isRecycled();
    }

}
