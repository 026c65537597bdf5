/*
 * Loads a splash ad through the bid API. onAdReady builds the request JSON, sends it with
 * VerifyRequestTask and parses the reply. For slot type 2 with at least one bid, it moves to the
 * main thread to inflate the splash layout into the request's container and queue an ImageRequest
 * for the first bid's first image. Each failure path posts an error event on the EventBus with its
 * own code from 150000 to 150004 and the same no-fill message.
 */
package com.galrato.c.v.b.splashad;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.stt.R;
import com.galrato.c.common.log.Logger;
import com.galrato.c.base.net.NetResult;
import com.galrato.c.base.net.error.NetError;
import com.galrato.sdk.base.net.request.CoreConfig;
import com.galrato.sdk.base.net.request.ImageRequest;
import com.galrato.sdk.base.net.request.VerifyRequestTask;
import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.EventBus;
import com.galrato.c.a.task.event.StringList;
import com.galrato.config.CidConfig;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.f.report.EventPlugin;
import com.galrato.sdk.load.request.model.AdLoadParams;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.util.AdUtils;
import com.galrato.c.v.b.adcontrol.SimpleAdController;
import com.galrato.sdk.view.loader.splashad.render.ImageErrorCallback;
import com.galrato.sdk.view.loader.splashad.render.ImageReadyCallback;
import com.galrato.sdk.view.loader.splashad.render.SplashAdState;
import com.galrato.c.adview.core.AdContainerView;

import org.json.JSONObject;

/**
 * 广告加载器
 */
public final class SplashAdLoader extends SimpleAdController {
	/**
	 * 开屏状态
	 */
	SplashAdState splashState;

	/**
	 * 事件订阅
	 */
	private StringList topics;

	/**
	 * Unregistered and recycled by recycle, then set to null.
	 */
	EventPlugin eventPlugin;

	@Override
	public final void onAdReady(final AdResult adRequest, final AdLoadParams adLoadParams) throws STTException {
		try {
			final int adType = adLoadParams.adType;
			String apiUrl = adLoadParams.requestUrl;
			// The body is built from the request context and the source's own load params;
			// adLoadParams supplies only the URL and slot type.
			JSONObject params = BidRequestBuilder.buildRequest(adRequest.request.context, adRequest.source.getLoadParams());
			Logger.printJson(AdUtils.formatJson(params.toString()), "api requrl = " + apiUrl + " , prms ↓");
			VerifyRequestTask apiRequestTask = new VerifyRequestTask(apiUrl, params, new NetResult.SuccessListener() {
				@Override
				public final void onResponse(Object o) {
					String res = (String) o;
					Logger.debug("APIREQS", "APIRSTSERVDTA.ONRES ETR");
					Logger.debug("APIREQS", "response = " + res);
					// An empty body reports 150001; a reply that parses but is not successful or
					// has no bids reports 150000.
					if (!TextUtils.isEmpty(res)) {
						final BidResponse bidResponse = BidResponseParser.parse(res);
						/* 广告类型 */
						bidResponse.slotType = adType;
						bidResponse.adRequest = adRequest;

						if (bidResponse.isSuccess() && bidResponse.bids.size() > 0) {

							/* 开屏广告处理 */
							if (adType == 2) {
								// View inflation needs the main thread, so all splash work leaves
								// the network callback and is posted there.
								ThreadPools.runOnMainThread(new Runnable() {
									@Override
									public final void run() {
										try {
											/* 保证 STTException 可被捕获 */
											if (false) {
												throw (STTException) null;
											}

											// Each successful response replaces any earlier state
											// held in splashState.
											splashState = new SplashAdState();
											Logger.debugFormat("AISLSHHDLE", "hle-sp1");
											splashState.bidResponse = bidResponse;
											splashState.activity = bidResponse.adRequest.request.activity;
											splashState.bidItem = bidResponse.bids.get(0);

											/* 取第一个出价的第一张图 */
											BidResponse.BidItem firstBid;
											String imageUrl;
											// If the first bid has no images, imageUrl stays empty
											// and the else branch below reports 150000.
											if (bidResponse.isSuccess() && bidResponse.bids.size() > 0
													&& (firstBid = bidResponse.bids.get(0)) != null
													&& firstBid.image.images.size() > 0) {
												imageUrl = firstBid.image.images.get(0).url;
											} else {
												imageUrl = "";
											}
											splashState.imageUrl = imageUrl;
											Logger.debugFormat("AISLSHHDLE", "image url = %s", splashState.imageUrl);

											if (!TextUtils.isEmpty(splashState.imageUrl)) {
												CidConfig sdkCfg = bidResponse.adRequest.source.cidConfig;
												if (sdkCfg != null) {
													Logger.debug("AISLSHHDLE", "OHDLEB = " + sdkCfg.bannerRate);
													// Any nonzero bannerRate enables it; a missing
													// CidConfig leaves the state's default.
													splashState.bannerRateEnabled = sdkCfg.bannerRate != 0.0f;
												}

												splashState.container = (AdContainerView) bidResponse.adRequest.request.container;
												// Inflating with the container as root attaches the
												// layout and returns the container, so the lookups
												// below search the whole container.
												splashState.view = splashState.activity.getLayoutInflater().inflate(R.layout.sttsdk_api_splash_layout, splashState.container);
												splashState.imageView = (ImageView) splashState.view.findViewById(R.id.sttapi_ad_img);
												splashState.clickTarget = (TextView) splashState.view.findViewById(R.id.stt_clktarget);

												// The image is requested at the container's current
												// width and height, which are 0 if it has not been
												// laid out yet.
												CoreConfig.enqueue(new ImageRequest(splashState.imageUrl,
														new ImageReadyCallback(splashState, bidResponse),
														splashState.container.getWidth(),
														splashState.container.getHeight(),
														Bitmap.Config.ARGB_8888,
														new ImageErrorCallback(splashState)));
											} else { /* 出价没有图片 */
												reportError(150000, "广告无填充", adRequest);
											}

										} catch (STTException e) {
											reportError(150004, "广告无填充", adRequest);
										}
									}
								});
							} else { /* 只处理开屏 */
								reportError(150000, "广告无填充", adRequest);
							}
						} else { /* 无广告 */
							reportError(150000, "广告无填充", adRequest);
						}
					} else {
						// 150001 means an empty response body.
						reportError(150001, "广告无填充", adRequest);
					}
				}
			}, new NetResult.FailureListener() {
				@Override
				public final void onError(NetError error) {
					error.logDetail();
					Logger.debug("APIREQS", "APILDADTA.ONERRRES ETR");
					// 150002 means the request itself failed.
					reportError(150002, "广告无填充", adRequest);
				}
			}, (byte) 0);

			CoreConfig.enqueue(apiRequestTask);
		} catch (Exception e) {
			e.printStackTrace();
			// 150003 means an exception while building or queuing the request.
			reportError(150003, "广告无填充", adRequest);
		}
	}

	/**
	 * Every failure becomes an error event carrying the AdResult and an STTAdError, so bus
	 * listeners decide what the caller sees.
	 */
	static void reportError(int code, String msg, AdResult adRequest) {
		/* 通知出错了 */
		STTAdError error = new STTAdError(code, msg);
		Event event = Event.create("error", adRequest, error);
		EventBus.post(event);
	}


	@Override
	public final boolean recycle() {
		if (this.topics != null) {
			EventBus.unregister(this.topics, eventPlugin);
		}

		if (eventPlugin != null) {
			eventPlugin.recycle();
			eventPlugin = null;
		}
		// The plugin is released before the superclass recycle, whose result is returned.
		return super.recycle();
	}

}
