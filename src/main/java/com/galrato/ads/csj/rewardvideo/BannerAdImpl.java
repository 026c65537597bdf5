package com.galrato.ads.csj.rewardvideo;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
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

import java.util.List;

/**
 * 【穿山甲】横幅(模板)加载器：渲染成功后放进请求的容器
 */
public final class BannerAdImpl extends AbstractAdController {

	static final String Log = "CSJBNRIMPLTAG";

	TTAdNative loader;
	TTNativeExpressAd bannerAd;

	@Override
	public final StringList createTopics() {
		return AdChannel.STANDARD;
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
							.setExpressViewAcceptedSize(adInfo.adSize.getAdWidth(), adInfo.adSize.getAdHeight())
							.build();
					loader = TTAdSdk.getAdManager().createAdNative(adInfo.context.getApplicationContext());
					loader.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
						@Override
						public void onError(int code, String message) {
							Logger.info(Log, "onError code = %s, msg = %s", code, message);
							EventBus.post(Event.create("error", request, new STTAdError(code, message)));
						}

						@Override
						public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
							if (ads == null || ads.isEmpty()) {
								EventBus.post(Event.create("error", request, new STTAdError(-1, "无广告")));
								return;
							}
							bannerAd = ads.get(0);
							bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
								@Override
								public void onAdClicked(View view, int type) {
									EventBus.post(Event.create("click", request));
								}

								@Override
								public void onAdShow(View view, int type) {
									EventBus.post(Event.create("show", request));
									EventBus.post(Event.create("exposure", request));
								}

								@Override
								public void onRenderFail(View view, String msg, int code) {
									EventBus.post(Event.create("error", request, new STTAdError(code, msg)));
								}

								@Override
								public void onRenderSuccess(View view, float width, float height) {
									Logger.info(Log, "onRenderSuccess", new Object[0]);
									adInfo.container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
								}
							});
							bannerAd.render();
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			throw new STTException(35, e);
		}
	}

	@Override
	public final boolean recycle() {
		super.recycle();
		loader = null;
		if (bannerAd != null) {
			bannerAd.destroy();
			bannerAd = null;
		}
		return true;
	}
}
