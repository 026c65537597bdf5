package com.galrato.ads.csj.rewardvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.EventBus;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.common.log.Logger;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.service.AdChannel;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.v.b.adcontrol.AbstractAdController;
import com.galrato.sdk.load.request.model.AdLoadParams;
import com.galrato.util.SdkInitializer;

/**
 * 【穿山甲】全屏视频加载器
 */
public final class FullScreenVideoAdImpl extends AbstractAdController {

	static final String Log = "CSJFSVIMPLTAG";

	TTAdNative loader;
	TTFullScreenVideoAd videoAd;

	@Override
	public final StringList createLoader() {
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
					loader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
						@Override
						public void onError(int code, String message) {
							Logger.info(Log, "onError code = %s, msg = %s", code, message);
							EventBus.post(Event.create("error", request, new STTAdError(code, message)));
						}

						@Override
						public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
							Logger.info(Log, "onFullScreenVideoAdLoad", new Object[0]);
							videoAd = ad;
							ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
							});
							EventBus.post(Event.create("video_loaded", request, FullScreenVideoAdImpl.this));
						}

						@Override
						public void onFullScreenVideoCached() {
							EventBus.post(Event.create("video_cached", request));
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			throw new STTException(34, e);
		}
	}

	@Override
	public final boolean show() {
		return show(adInfo.activity);
	}

	@Override
	public final boolean show(Activity activity) {
		if (videoAd != null && activity != null) {
			videoAd.showFullScreenVideoAd(activity);
			return true;
		}
		return false;
	}

	@Override
	public final boolean recycle() {
		super.recycle();
		loader = null;
		videoAd = null;
		return true;
	}
}
