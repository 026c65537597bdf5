package com.galrato.ads.csj.rewardvideo;

import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.a.task.event.StringList;
import com.galrato.c.adview.core.AdDelivery;
import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.c.service.AdChannel;
import com.galrato.sdk.load.request.model.AdLoadParams;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.v.b.adcontrol.AbstractAdController;
import com.galrato.util.SdkInitializer;

public final class InteractionAdImpl extends AbstractAdController {

	static final String Log = "CSJDIHIMPLTAG";

	TTNativeExpressAd expressAd;
	TTAdNative adNative;
	boolean shown = false;
	AdDelivery sessionHandle;
	AdViewHolder interactionSession;
	
	@Override
	public final StringList createTopics() {
		return AdChannel.AdConfigHolder.getInstance().get(AdChannel.INTER_OPENED);
	}

	@Override
	public final void onAdReady(final AdResult data, AdLoadParams adLoadParams) throws STTException {
		try {
			ThreadPools.runOnMainThread(new Runnable() {
				@Override
				public final void run() {
					SdkInitializer.initAdSdk(adInfo.context, adConfig.appId, adConfig.appKey);

					int w = adInfo.adSize.getAdWidth();
					int h = adInfo.adSize.getAdHeight();
					h = h < 0 ? 0 : h;
					int width;
					if (w <= 0) {
						DisplayMetrics metrics = new DisplayMetrics();
						adInfo.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
						width = (int)(metrics.widthPixels / metrics.density);
					} else {
						width = w;
					}
					Logger.info(Log, "hle-sp1 p1 = %s , p2 = %s", width, h);

					AdSlot adSlot = new AdSlot.Builder()
							.setCodeId(adConfig.codeId)
							.setSupportDeepLink(true)
							.setAdCount(Math.max(1, Math.max(3, adInfo.requestCount)))
							.setExpressViewAcceptedSize(width, h)
							.setImageAcceptedSize(640, 320)
							.build();

					adNative = TTAdSdk.getAdManager().createAdNative(adInfo.context.getApplicationContext());
					adNative.loadInteractionExpressAd(adSlot, new ExpressLoadListener(InteractionAdImpl.this));
					Logger.info(Log, "hle-sp1");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			throw new STTException(33, e);
		}
	}

	@Override
	public final boolean recycle() {
		super.recycle();
		if (adNative != null) {
			adNative = null;
		}

		if (expressAd != null) {
			expressAd.destroy();
			expressAd = null;
		}

		if (sessionHandle != null) {
			sessionHandle.recycle();
			sessionHandle = null;
		}

		return true;
	}

	@Override
	public final boolean show() {
		if (expressAd != null) {
			expressAd.render();
			return true;
		} else {
			return super.show();
		}
	}

	
}
