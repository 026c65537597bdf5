package com.galrato.ads.csj.rewardvideo;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galrato.c.a.util.DeviceInfo;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.EventBus;
import com.galrato.services.ServiceLocator;
import com.galrato.c.f.cloudcache.AdVerifyCache;
import com.galrato.c.g.a.window.WindowResolver;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.activity.ProxyActivity;
import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.c.v.c.overlay.AdViewCache;
import com.galrato.c.v.c.overlay.ResultDispatcher;
import com.galrato.c.v.c.overlay.TapStyle;
import com.galrato.c.v.view.ProxyView;

import java.util.List;

final class ExpressLoadListener implements TTAdNative.NativeExpressAdListener {

	final InteractionAdImpl owner ;

	ExpressLoadListener(InteractionAdImpl owner) {
		this.owner = owner;
	}

	public final void onError(int code, String message) {
		STTAdError error = new STTAdError(code, message);
		Logger.info(InteractionAdImpl.Log, "onError code = %s, msg = %s", error.getCode(), error.getMessage());
		EventBus.post(Event.create("error", owner.request, error));
	}

	public final void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
		Logger .info(InteractionAdImpl.Log, "onNativeExpressAdLoad", new Object[0]);
		if(ads != null && ads.size() != 0) {
			owner.expressAd = ads.get(0);
			owner.expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
				public final void onAdClicked(View bindView, int type) {
					Logger.info(InteractionAdImpl.Log, "onAdClicked", new Object[0]);
					AdViewCache.recycleAd(owner.interactionSession);
					EventBus.post(Event.create("click", owner.request));
				}

				public final void onAdShow(View bindView, int type) {
					if (owner.shown) {
						return;
					}
					owner.shown = true;
					Logger.info(InteractionAdImpl.Log, "onAdShow", new Object[0]);
					EventBus.post(Event.create("show", owner.request));
					EventBus.post(Event.create("inter_opened", owner.request));
					EventBus.post(Event.create("exposure", owner.request));

					try {
						ProxyView proxyView = new ProxyView(ProxyView.ViewState.create(DeviceInfo.arrayOf(30, 20, 10, 0, 5)));
						Window window = WindowResolver.getWindowFromView(bindView);
						AdViewHolder session = TapStyle.createTapView(owner.request, new ProxyActivity(owner.adInfo.activity, window),
								new ResultDispatcher(), proxyView);
						owner.interactionSession = session;
						owner.sessionHandle = owner.interactionSession.getDelivery();
					} catch (Exception e) {
						e.printStackTrace();
					}
					((AdVerifyCache) ServiceLocator.getServiceUnchecked(AdVerifyCache.class)).recordExposure(owner.request);
				}


				public final void onRenderFail(View bindView, String msg, int code) {
					Logger.info(InteractionAdImpl.Log, "onRenderFail s = %s ,i = %d", msg, code);
					EventBus.post(Event.create("error", owner.request, new STTAdError(code, msg)));
				}

				public final void onRenderSuccess(final View bindView, final float width, final float height) {
					final Activity activity = owner.adInfo.activity;
					Logger.info(InteractionAdImpl.Log, "onRenderSuccess v = %s,ul = %s,act = %s", width, height, activity);
					EventBus.post(Event.create("render_success", owner.request));
					owner.expressAd.showInteractionExpressAd(activity);
				}

				public final void onAdDismiss() {
					Logger.info(InteractionAdImpl.Log, "onAdDismiss", new Object[0]);
					EventBus.post(Event.create("dismiss", owner.request));
				}
			});
			if(owner.adInfo.loadOnly) {
				EventBus.post(Event.create("sp_loaded", owner.request, owner));
			} else {
				EventBus.post(Event.create("sp_loaded", owner.request));
				owner.show();
			}
		} else {
			STTAdError error = new STTAdError(-1, "无广告");
			EventBus.post(Event.create("error", owner.request, error));
		}
	}

}
