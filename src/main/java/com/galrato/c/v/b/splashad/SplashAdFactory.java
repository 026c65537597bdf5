package com.galrato.c.v.b.splashad;

import com.galrato.sdk.ad.AdSlotRequest;
import com.galrato.sdk.load.request.model.AdConfig;
import com.galrato.sdk.view.loader.AdFactory;
import com.galrato.sdk.view.loader.AdRequestChain;

/**
 * 广告加载器工厂, 所有入口都返回同一种加载器
 */
public final class SplashAdFactory extends AdFactory {

	@Override
	public final AdRequestChain createLoader(AdSlotRequest slotRequest) {
		return new SplashAdLoader();
	}

	@Override
	public final AdRequestChain createLoaderForConfig(AdConfig adConfig) {
		return new SplashAdLoader();
	}

	@Override
	public final AdRequestChain createDefaultLoader() {
		return new SplashAdLoader();
	}
}
