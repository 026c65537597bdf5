/*
 * Declares the display side of cached ads: loading, binding, fetching, showing and clearing an ad
 * view per request, plus readiness checks and access to the cached views. AdConfigManager calls
 * isAdReady on it when a slot's cache-map version changes.
 */
package com.galrato.c.f.cloudcache;

import android.view.ViewGroup;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.adview.core.CachedAdView;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.services.BaseVerifyService;
import com.galrato.c.services.cloudcache.model.AdResult;

import java.util.Map;

public interface AdDisplayController extends AdEventHandler, BaseVerifyService {

    ActionResult loadAdView(final AdRequest request);

    void bindAdData(AdResult loadInfo);

    ActionResult fetchAd(AdRequest request) throws STTException;

    ActionResult showAd(AdRequest request);

    void clearAdView(AdRequest request);

    boolean isAdReady(AdRequest request);


    Map<String, CachedAdView> getCachedViews();

    CachedAdView getAdState(AdRequest adRequest);

    ViewGroup createAdView(AdRequest adRequest);
}
