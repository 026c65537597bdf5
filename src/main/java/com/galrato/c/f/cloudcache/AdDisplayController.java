package com.galrato.c.f.cloudcache;

import android.view.ViewGroup;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.adview.core.AdViewState;
import com.galrato.c.adview.core.CachedAdView;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.service.BaseVerifyService;
import com.galrato.c.service.cloudcache.model.AdLoadInfo;

import java.util.Map;

public interface AdDisplayController extends EventHandler, BaseVerifyService {

    ActionResult loadAdView(final AdViewState adViewState);

    void bindAdData(AdLoadInfo loadInfo);

    ActionResult fetchAd(AdViewState adViewState) throws STTException;

    ActionResult showAd(AdViewState adViewState);

    void clearAdView(AdRequest request);

    boolean isAdReady(AdRequest request);


    Map<String, CachedAdView> getCachedViews();

    CachedAdView getAdState(AdRequest adRequest);

    ViewGroup createAdView(AdRequest adRequest);
}
