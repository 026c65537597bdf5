/*
 * Connects a rewarded video ad request to the client's STTRewardVideoAdListener. start builds an
 * adapter around the AdRequest and calls requestAd. loadSource keeps the resolved listener and
 * passes the request down the chain, and onEvent turns each event name into a listener call,
 * including the reward grant and playback completion. The loaded callback reaches only listeners
 * that implement STTRewardVideoAdListener2. The cached event is subscribed but leads to no
 * callback.
 */
package com.galrato.ads.adapter;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.interfaces.STTAdController;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.STTAdListener;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.interfaces.video.STTRewardVideoAdListener;
import com.galrato.c.interfaces.video.STTRewardVideoAdListener2;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.service.AdChannel;
import com.galrato.c.services.cloudcache.model.AdResult;

public final class RewardVideoAdapter extends AdLoader {

    private STTRewardVideoAdListener rewardListener;

    private RewardVideoAdapter(AdRequest adRequest) {
        super(adRequest);
    }

    /**
     * 激励广告入口
     *
     * @param adRequest 广告请求组织
     * @param listener  客户端监听
     */
    public static boolean start(AdRequest adRequest, STTAdListener listener) {
        RewardVideoAdapter rewardVideoAdapter = new RewardVideoAdapter(adRequest);
        return rewardVideoAdapter.requestAd(listener);
    }

    @Override
    public final void loadSource(AdRequestChain self, AdResult request, STTAdListener listener) throws STTException {
        Logger.info("CRVdDISTAG", "RDVE-SP-1", new Object[]{});

        // The listener is stored before proceed because onEvent dereferences it with no null
        // check.
        rewardListener = resolveListener(listener, STTRewardVideoAdListener.EMPTY);
        self.proceed(request);
    }

    @Override
    public final void onError(STTAdError e, STTAdListener listener) {
        Logger.info("CRVdDISTAG", "RDVE-SP-2", new Object[]{});
        if (null != listener) {
            // This casts the listener passed in rather than using rewardListener, so errors are
            // reported even if loadSource never ran; a listener of another type throws
            // ClassCastException.
            STTRewardVideoAdListener asListener = (STTRewardVideoAdListener) listener;
            asListener.onAdError(e);
        }
    }

    @Override
    protected final boolean onEvent(String event, AdResult request, Object extras) {
        if ("error".equals(event)) { // 错误事件
            // extras is cast to STTAdError unchecked, so the error event must carry an STTAdError
            // or null.
            rewardListener.onAdError((STTAdError) extras);
        } else if ("dismiss".equals(event)) { // 激励广告关闭了
            rewardListener.onAdDismissed();
        } else if ("click".equals(event)) { // 点击
            rewardListener.onAdClicked();
        } else if ("show".equals(event)) { // 展示了,显示出现
            rewardListener.onAdShow();
        } else if ("exposure".equals(event)) { // 曝光
            rewardListener.onAdExposure();
        } else if ("video_reward".equals(event)) { // 激励视频广告奖励允许
            // onReward fires whenever the chain emits "video_reward"; this adapter adds no
            // condition of its own.
            rewardListener.onReward();
        } else if ("video_completed".equals(event)) { // 激励视频广告播放完毕
            rewardListener.onAdVideoCompleted();
        } else if ("video_loaded".equals(event)) { // 激励视频广告加载完毕
            // A plain STTRewardVideoAdListener gets nothing on load; for
            // STTRewardVideoAdListener2, extras that are null or not a controller become EMPTY.
            if (rewardListener instanceof STTRewardVideoAdListener2) {
                // EMPTY做空指针防御
                STTAdController controller = STTAdController.EMPTY;
                if(extras != null && extras instanceof STTAdController) {
                    controller = (STTAdController) extras;
                }
                ((STTRewardVideoAdListener2) rewardListener).onAdLoaded(controller);
            }
        } else if ("video_cached".equals(event)) { // 激励视频广告缓存完毕

        }
        // Every event gives true, handled or not.
        return true;
    }

    /**
     * 创建策略
     */
    @Override
    protected final StringList createStrategy() {
        // 任意广告组织，都需要包含视频播放完毕
        return AdChannel.EVENTS.copy().add("video_reward").add("video_completed").add("video_loaded").add("video_cached");
    }

}
