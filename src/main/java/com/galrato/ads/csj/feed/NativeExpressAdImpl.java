package com.galrato.ads.csj.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galrato.c.a.util.DeviceInfo;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.EventBus;
import com.galrato.c.ad.AdSdk;
import com.galrato.c.adview.core.AdDelivery;
import com.galrato.c.adview.core.AdStrategy;
import com.galrato.c.adview.core.BaseAdAdapter;
import com.galrato.c.adview.core.TouchSlopHandler;
import com.galrato.services.ServiceLocator;
import com.galrato.c.f.cloudcache.AdVerifyCache;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.feedlist.STTAdSize;
import com.galrato.c.interfaces.feedlist.STTAdView;
import com.galrato.c.interfaces.feedlist.STTNativeExpressAdData;
import com.galrato.c.interfaces.feedlist.STTNativeExpressAdListener;
import com.galrato.c.interfaces.feedlist.STTNativeExpressAdMediaListener;
import com.galrato.c.v.c.overlay.AdViewCache;
import com.galrato.sdk.adview.core.AdViewHolder;

import java.util.UUID;

public final class NativeExpressAdImpl extends BaseAdAdapter
		implements STTNativeExpressAdData, STTAdView, AdViewHolder {

	private static final String Log = "CSJTMPL2AVWIPL";

	private Activity renderActivity;

	private boolean rendered;
	private View expressView;
	private TouchSlopHandler adContainer;

	private TTNativeExpressAd ttAd;

	private String expsId;
	private AdDelivery session;

	private int position;
	private AdResult adData;

	public NativeExpressAdImpl(int index, AdResult requestData, TTNativeExpressAd ttadExpressAd) {
		position = index;
		ttAd = ttadExpressAd;

		adData = requestData;
		expsId = UUID.randomUUID().toString();
	}


	@Override
	public final String getAdId() {
		return expsId;
	}

	@Override
	public final String getTypeName() {
		return toString();
	}

	@Override
	public final AdResult getRequestEvent() {
		return adData;
	}

	@Override
	public final AdDelivery getDelivery() {
		return session;
	}

	@Override
	public final Activity getActivity() {
		return renderActivity != null ? renderActivity : adData.request.activity;
	}

	// STTAdView(信息流模板监听)：曝光、点击经 EventBus 回调给信息流监听
	@Override
	public final void render(Activity activity) {
		render(activity, new STTNativeExpressAdListener() {
			public void onADRenderSuccess() {}
			public void onADRenderFail() {}
			public void onADClosed() {}
			public void onADExposed() {}
			public void onADClicked() {}
			public void onAdError(STTAdError error) {}
		});
	}

	@Override
	public final void render(final Activity activity, final STTNativeExpressAdListener listener) {
		render(activity, listener, null);
	}


	@Override
	public final void render(
			final Activity activity,
			final STTNativeExpressAdListener listener,
			final STTNativeExpressAdMediaListener mediaListener) {

		Logger.info(Log, "render p1 = %s , p2 = %s, p3 = %s,p4 = %s,p5 = %s",
				Logger.describe(activity),
				Logger.describe(listener),
				Logger.describe(mediaListener),
				position, rendered
		);

		if (rendered) {
			return;
		}

		renderActivity = activity;
		ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

			public final void onAdClicked(View view, int v) {
				Logger.info(Log, "onAdClicked(%s)", position);
				AdViewCache.recycleAd(NativeExpressAdImpl.this);
				EventBus.post(Event.create("click", adData).appendString("expsid", getAdId()));
				listener.onADClicked();
			}

			public final void onAdShow(View view, int v) {
				Logger.info(Log, "onAdShow(%s)", position);
				adData.append("expose_time", System.currentTimeMillis());
				adData.append("expsid", getAdId());
				EventBus.post(Event.create("exposure", adData).appendString("expsid", getAdId()));

				AdDelivery session = AdStrategy.getDefault().createDefaultDelivery(adData);
				session.tryShow(NativeExpressAdImpl.this, false);

				((AdVerifyCache) ServiceLocator.getServiceUnchecked(AdVerifyCache.class)).recordExposure(adData);
				listener.onADExposed();
			}

			public final void onRenderFail(View view, String msg, int code) {
				Logger.info(Log, "onRenderFail code = %s,msg = %s,p1 = %s",
						code, msg, position);
				STTAdError error = new STTAdError(code, msg);
				EventBus.post(Event.create("error", adData, error));
				listener.onADRenderFail();
			}

			public final void onRenderSuccess(View view, float width, float height) {
				Logger.info(Log, "onRenderSuccess(%s)", position);
				rendered = true;
				EventBus.post(Event.create("render_success", adData).appendString("expsid", getAdId()));
				listener.onADRenderSuccess();
			}


		});
		ttAd.render();
		this.session = AdStrategy.getDefault().createDefaultDelivery(adData);
		session.tryShow(this, true);
	}

	@Override
	public final View getView() {
		if (!rendered) {
			return null;
		}

		if (expressView == null) {
			expressView = ttAd.getExpressAdView();
		}

		if (expressView == null) {
			Logger.info(Log, "EVW null", new Object[0]);
			return null;
		}

		if (adContainer == null) {
			adContainer = new TouchSlopHandler(expressView.getContext());
			ViewGroup.LayoutParams lp;
			if (expressView.getLayoutParams() == null) {
				final STTAdSize adSize = adData.request.adSize;
				int w = adSize.getAdWidth();
				if (w <= 0) {
					w = AdSdk.screenWidth;
				} else {
					w = DeviceInfo.dpToPx(AdSdk.getAppContext(), w);
				}

				int h = adSize.getAdHeight();
				if (h <= 0) {
					h = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else {
					h = DeviceInfo.dpToPx(AdSdk.getAppContext(), h);
				}
				lp = new ViewGroup.LayoutParams(w, h);
			} else {
				lp = expressView.getLayoutParams();
			}
			Logger.info(Log, "getView p1 = %s,p2 = %s,p3 = %s,p4 = %s,p5 = %s,p6 = %s,p7 = %s",
					position, expressView.getWidth(), expressView.getHeight(), lp.width, lp.height);
			adContainer.addView(expressView);
			adContainer.setLayoutParams(new ViewGroup.LayoutParams(lp.width, lp.height));
			adContainer.bindRequest(adData);
			adContainer.ready = false;
			container = adContainer;
		}
		return adContainer;
	}

	@Override
	public final boolean recycle() {
		Logger.debug(Log, "rcyel etr");
		super.recycle();
		if (ttAd != null) {
			ttAd.destroy();
			ttAd = null;
		}
		return true;
	}

	@Override
	public final String getSplashTypeName() {
		return toString();
	}

	@Override
	public final void render() {

	}

	@Override
	public final Object getNativeObject() {
		return null;
	}

	@Override
	public final View getContentView() {
		return null;
	}

}
