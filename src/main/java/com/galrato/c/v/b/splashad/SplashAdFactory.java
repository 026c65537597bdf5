/*
 * Supplies this source's ad loaders: both native and splash requests get a new SplashAdLoader on
 * each call, and the AdConfig passed for native is not used.
 */
package com.galrato.c.v.b.splashad;

import com.galrato.c.factory.AdFactory;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.services.cloudcache.model.AdConfig;

/**
 * 广告加载器工厂, 所有入口都返回同一种加载器
 */
public final class SplashAdFactory extends AdFactory {

	@Override
	public final AdRequestChain createNativeHandler(AdConfig adConfig) {
		return new SplashAdLoader();
	}

	@Override
	public final AdRequestChain createSplashHandler() {
		return new SplashAdLoader();
	}
}
