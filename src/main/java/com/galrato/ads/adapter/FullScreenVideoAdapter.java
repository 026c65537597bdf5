/*
 * Routes full-screen video ad events from the request chain to the client's
 * STTFullScreenVideoAdListener. start wraps the AdRequest in a new adapter and calls requestAd.
 * loadSource stores the resolved listener before passing the request on, and onEvent then maps
 * each subscribed event name to a listener call. The loaded and cached events reach the client
 * only when its listener also implements STTFullScreenVideoAdListenerExt or
 * STTFullScreenVideoAdListener2 respectively. The subscribed events are a copy of AdChannel.EVENTS
 * plus the three video events, each of which has a branch in onEvent.
 */
package com.galrato.ads.adapter;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.video.STTFullScreenVideoAdListener;
import com.galrato.c.interfaces.video.STTFullScreenVideoAdListener2;
import com.galrato.c.interfaces.video.STTFullScreenVideoAdListenerExt;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.service.AdChannel;
import com.galrato.c.services.cloudcache.model.AdResult;

public final class FullScreenVideoAdapter extends AdLoader {

    private STTFullScreenVideoAdListener fullScreenListener;

    private FullScreenVideoAdapter(AdRequest adRequest) {
        super(adRequest);
    }

    public static boolean start(AdRequest adRequest, STTAdListener clientListener) {
        FullScreenVideoAdapter fullScreenVideoAdapter = new FullScreenVideoAdapter(adRequest);
        return fullScreenVideoAdapter.requestAd(clientListener);
    }

    /**
     * 加载广告
     *
     * @param self    当前调度器
     * @param request 广告请求组织
     * @param listener     客户端监听
     * @throws STTException 请求异常
     */
    @Override
    public final void loadSource(AdRequestChain self, AdResult request, STTAdListener listener) throws STTException {
        Logger.info("FLLSCRVEOADDISER", "FRDVE-SP-1", new Object[]{});
        // The listener is stored before proceed because onEvent dereferences this field without a
        // null check.
        fullScreenListener = resolveListener(listener, STTFullScreenVideoAdListener.EMPTY);
        self.proceed(request);
    }

    /**
     * 加载出错
     *
     * @param error    出错信息
     * @param listener 客户端监听
     */
    @Override
    public final void onError(STTAdError error, STTAdListener listener) {
        Logger.info("FLLSCRVEOADDISER", "FRDVE-SP-2", new Object[]{});
        if (null != listener) {
            // This uses the listener passed in, not fullScreenListener, so errors are reported
            // even if loadSource never stored one; a listener of another type throws
            // ClassCastException.
            STTFullScreenVideoAdListener asListener = (STTFullScreenVideoAdListener) listener;
            asListener.onAdError(error);
        }
    }

    /**
     * 事件回调
     *
     * @param event   事件名称
     * @param request 当前请求组织
     * @param extras  附加参数，可能为空
     */
    @Override
    protected final boolean onEvent(String event, AdResult request, Object extras) {
        if ("error".equals(event)) { // 错误事件
            // extras is cast to STTAdError unchecked, so the error event must carry an STTAdError
            // or null.
            fullScreenListener.onAdError((STTAdError) extras);

        } else if ("dismiss".equals(event)) { // 广告关闭了
            fullScreenListener.onAdDismissed();

        } else if ("click".equals(event)) { // 点击
            fullScreenListener.onAdClicked();

        } else if ("show".equals(event)) { // 展示了,显示出现
            fullScreenListener.onAdShow();

        } else if ("exposure".equals(event)) { // 曝光
            fullScreenListener.onAdExposure();

        } else if ("video_completed".equals(event)) { // 全屏视频播放完毕
            fullScreenListener.onAdVideoCompleted();

        } else if ("video_loaded".equals(event)) { // 视频加载成功
            // A listener without the Ext interface skips the loaded event silently; with it,
            // extras that are null or not a controller become EMPTY.
            if (fullScreenListener instanceof STTFullScreenVideoAdListenerExt) {
                // EMPTY做空指针防御
                STTAdController controller = STTAdController.EMPTY;
                if(extras != null && extras instanceof STTAdController) {
                    controller = (STTAdController) extras;
                }
                ((STTFullScreenVideoAdListenerExt)fullScreenListener).onAdLoaded(controller);
            }

        } else if ("video_cached".equals(event)) { // 视频缓存完毕
            // The cached event is delivered only to STTFullScreenVideoAdListener2 implementations;
            // others get no callback.
            if (fullScreenListener instanceof STTFullScreenVideoAdListener2) {
                ((STTFullScreenVideoAdListener2)fullScreenListener).onAdVideoCached();
            }
        }
        // Every event gives true, including names with no branch.
        return true;
    }

    /**
     * 创建策略
     */
    @Override
    protected final StringList createStrategy() {
        // 任意广告组织，都需要包含视频播放完毕
        return AdChannel.EVENTS
                .copy()
                .add("video_completed")
                .add("video_loaded")
                .add("video_cached");
    }
}
