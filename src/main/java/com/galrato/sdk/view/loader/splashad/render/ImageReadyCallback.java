package com.galrato.sdk.view.loader.splashad.render;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;

import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.EventBus;
import com.galrato.c.base.net.NetResult;
import com.galrato.c.common.log.Logger;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.v.b.splashad.ApkInstallHelper;
import com.galrato.c.v.b.splashad.BidResponse;
import com.galrato.c.v.c.overlay.Bounds;
import com.galrato.config.AdConfig;
import com.galrato.debugoverlay.DebugOverlayAttacher;

/**
 * 开屏图片就绪: 显示图片, 展示时上报曝光并倒计时 5 秒后关闭, 用户点击时打开落地页;
 * 调用方给了跳过按钮时, 展示时放到开屏上, 点它跳过并关闭.
 */
public final class ImageReadyCallback implements NetResult.SuccessListener<Bitmap> {

    final SplashAdState state;
    final BidResponse bidResponse;
    final ApkInstallHelper installHelper = new ApkInstallHelper();
    boolean shown = false;

    public ImageReadyCallback(SplashAdState state, BidResponse bidResponse) {
        this.state = state;
        this.bidResponse = bidResponse;
    }

    @Override
    public final void onResponse(Bitmap bitmap) {
        final AdResult request = bidResponse.adRequest;
        state.imageView.setImageBitmap(bitmap);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.post(Event.create("click", request));
                installHelper.reportClicks("click", state.bidItem.clickUrls);
                installHelper.openLanding(new ApkInstallHelper.InstallCallback() {
                    @Override
                    public void onOpenLanding() {
                        Logger.debug("AISLSHHDLE", "landing closed");
                    }

                    @Override
                    public void onFallback() {
                        installHelper.downloadApk(state.activity, state.bidItem);
                    }
                }, state.activity, state.bidItem);
            }
        };
        state.clickTarget.setOnClickListener(clickListener);
        if (state.bannerRateEnabled) {
            state.imageView.setOnClickListener(clickListener);
        }

        if (state.view.isAttachedToWindow()) {
            onShown(request);
        } else {
            state.view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    view.removeOnAttachStateChangeListener(this);
                    onShown(request);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }
        EventBus.post(Event.create("sp_loaded", request));
    }

    final void onShown(final AdResult request) {
        if (shown) {
            return;
        }
        shown = true;
        EventBus.post(Event.create("show", request));
        EventBus.post(Event.create("exposure", request));
        installHelper.reportClicks("imp", state.bidItem.impressionUrls);
        if (AdConfig.getInstance().drawCellView) {
            // 调试: 布局后在开屏容器上叠加触摸路线图
            state.container.post(new Runnable() {
                @Override
                public void run() {
                    DebugOverlayAttacher.attach(state.container, Bounds.of(0, 0, state.container.getAdWidth(), state.container.getAdHeight()), null, null, request);
                }
            });
        }
        final CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                EventBus.post(Event.create("ad_tick", request, millisUntilFinished));
            }

            @Override
            public void onFinish() {
                EventBus.post(Event.create("dismiss", request));
            }
        }.start();
        if (request.request.hasAdView()) {
            // 调用方的跳过按钮: 点击只是跳过, 不是广告点击
            state.container.addView(request.request.adView, request.request.layoutParams);
            request.request.adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setOnClickListener(null);
                    timer.cancel();
                    EventBus.post(Event.create("skip", request));
                    EventBus.post(Event.create("dismiss", request));
                }
            });
        }
    }
}
