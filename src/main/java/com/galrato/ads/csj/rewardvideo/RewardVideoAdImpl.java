package com.galrato.ads.csj.rewardvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.EventBus;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.ad.AdType;
import com.galrato.c.common.log.Logger;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.service.AdChannel;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.v.b.adcontrol.AbstractAdController;
import com.galrato.sdk.load.request.model.AdLoadParams;
import com.galrato.util.SdkInitializer;

/**
 * 【穿山甲】激励视频加载器；全屏视频的请求也由它加载（回调相同，只是没有奖励）
 */
public final class RewardVideoAdImpl extends AbstractAdController {

	static final String Log = "CSJRVIMPLTAG";

	TTAdNative loader;
	TTRewardVideoAd rewardAd;
	TTFullScreenVideoAd videoAd;

	@Override
	public final StringList createTopics() {
		return AdChannel.CHANNELS;
	}

	@Override
	public final void onAdReady(final AdResult data, AdLoadParams adLoadParams) throws STTException {
		try {
			ThreadPools.runOnMainThread(new Runnable() {
				@Override
				public final void run() {
					SdkInitializer.initAdSdk(adInfo.context, adConfig.appId, adConfig.appKey);
					AdSlot adSlot = new AdSlot.Builder()
							.setCodeId(adConfig.codeId)
							.setSupportDeepLink(true)
							.setAdCount(1)
							.build();
					loader = TTAdSdk.getAdManager().createAdNative(adInfo.context.getApplicationContext());
					if (AdType.FULL_SCREEN_VIDEO == adInfo.adType) {
						loader.loadFullScreenVideoAd(adSlot, new VideoListener());
					} else {
						loader.loadRewardVideoAd(adSlot, new VideoListener());
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			throw new STTException(34, e);
		}
	}

	// 两种视频的加载与播放回调
	final class VideoListener implements TTAdNative.RewardVideoAdListener, TTAdNative.FullScreenVideoAdListener,
			TTRewardVideoAd.RewardAdInteractionListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
		@Override
		public void onError(int code, String message) {
			Logger.info(Log, "onError code = %s, msg = %s", code, message);
			EventBus.post(Event.create("error", request, new STTAdError(code, message)));
		}

		@Override
		public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
			Logger.info(Log, "onRewardVideoAdLoad", new Object[0]);
			rewardAd = ad;
			ad.setRewardAdInteractionListener(this);
			EventBus.post(Event.create("video_loaded", request, RewardVideoAdImpl.this));
		}

		@Override
		public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
			Logger.info(Log, "onFullScreenVideoAdLoad", new Object[0]);
			videoAd = ad;
			ad.setFullScreenVideoAdInteractionListener(this);
			EventBus.post(Event.create("video_loaded", request, RewardVideoAdImpl.this));
		}

		@Override
		public void onRewardVideoCached() {
			EventBus.post(Event.create("video_cached", request));
		}

		@Override
		public void onFullScreenVideoCached() {
			EventBus.post(Event.create("video_cached", request));
		}

		@Override
		public void onAdShow() {
			EventBus.post(Event.create("show", request));
			EventBus.post(Event.create("exposure", request));
		}

		@Override
		public void onAdVideoBarClick() {
			EventBus.post(Event.create("click", request));
		}

		@Override
		public void onAdClose() {
			EventBus.post(Event.create("dismiss", request));
		}

		@Override
		public void onVideoComplete() {
			EventBus.post(Event.create("video_completed", request));
		}

		@Override
		public void onRewardVerify(boolean rewardVerify) {
			if (rewardVerify) {
				EventBus.post(Event.create("video_reward", request));
			}
		}
	}

	@Override
	public final boolean show() {
		return show(adInfo.activity);
	}

	@Override
	public final boolean show(Activity activity) {
		if (activity == null) {
			return false;
		}
		if (rewardAd != null) {
			rewardAd.showRewardVideoAd(activity);
			return true;
		}
		if (videoAd != null) {
			videoAd.showFullScreenVideoAd(activity);
			return true;
		}
		return false;
	}

	@Override
	public final boolean recycle() {
		super.recycle();
		loader = null;
		rewardAd = null;
		videoAd = null;
		return true;
	}
}
