// 优量汇(GDT) SDK com.qq.e.ads.nativ.NativeUnifiedADData 的替身：一条图文广告（标题取自广告位，无图片地址，没有视频）和它的视图绑定；广告位ID以 _app 结尾的是应用下载广告，点击时先问下载确认监听器，确认了才回调点击
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {

    // 双图双文（图文）广告
    private static final int PATTERN_TYPE = 1;

    private final String title;
    private final String desc;
    private final boolean appAd;
    private NativeADEventListener listener;
    private DownloadConfirmListener confirmListener;
    private boolean exposed;

    NativeUnifiedADData(String posId, int index) {
        title = "广告 " + posId + "-" + (index + 1);
        desc = "广告位 " + posId;
        appAd = posId.endsWith("_app");
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public String getImgUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public int getAdPatternType() {
        return PATTERN_TYPE;
    }

    public void resume() {
    }

    public boolean isAppAd() {
        return appAd;
    }

    // 给项目登记的可点视图设点击监听：用户点了才回调；容器挂到窗口上时回调曝光
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews) {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (appAd && confirmListener != null) {
                                confirmListener.onDownloadConfirm(new DownloadConfirmCallBack() {
                                    @Override
                                    public void onConfirm() {
                                        click();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            } else {
                                click();
                            }
                        }
                    });
                }
            }
        }
        final Runnable expose = new Runnable() {
            @Override
            public void run() {
                if (listener != null && !exposed) {
                    exposed = true;
                    listener.onADExposed();
                }
            }
        };
        if (container.isAttachedToWindow()) {
            new Handler(Looper.getMainLooper()).post(expose);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                new Handler(Looper.getMainLooper()).post(expose);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void click() {
        if (listener != null) {
            listener.onADClicked();
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    // 替身不模拟下载，没有下载状态和进度
    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void destroy() {
        listener = null;
        confirmListener = null;
    }

    // 图文广告没有视频：预加载立即完成，播放控制和媒体视图绑定不做事
    public void preloadVideo(final VideoPreloadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoCached();
            }
        });
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void stopVideo() {
    }

    public void setVideoMute(boolean mute) {
    }

    public void onVideoADExposured(View view) {
    }

    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener mediaListener) {
    }

    public int getVideoCurrentPosition() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }
}
