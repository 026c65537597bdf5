/*
 * Builds a banner ad request for one placement id and, only if the init and activity checks pass,
 * marks it as a banner, stamps the load start time, adds a view made by the display controller to
 * the caller's container, and hands it to the loader with a wrapped listener. The last request
 * built is kept, and recycle and isRecycled are forwarded to it.
 */
package com.galrato.c.interfaces.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdType;
import com.galrato.c.a.util.ListenerWrapper;
import com.galrato.c.interfaces.common.STTBasicAd;
import com.galrato.services.ServiceLocator;
import com.galrato.c.f.cloudcache.AdDisplayController;
import com.galrato.c.services.loader.AdLoader;

public class STTBannerAd extends STTBasicAd {
    private String codeId;

    private STTBannerAdListener bannerAdListener;

    private AdRequest adreq;

    public STTBannerAd(String codeId, STTBannerAdListener bannerAdListener) {
        this.codeId = codeId;
        this.bannerAdListener = bannerAdListener;
    }

    /**
     * 拉取并展示广告
     * */
    public void loadAndShow(Activity activity, ViewGroup container) {
        AdRequest.Builder builder = new AdRequest.Builder(activity)
                .setPlacementId(this.codeId);
        builder.container = container;
        builder.downloadListener = sttDownloadConfirmListener;
        AdRequest request = builder.build();
        // Stored before the checks, so recycle and isRecycled act on this request even when
        // loading was skipped.
        adreq = request;
        STTBannerAdListener bannerAdListener = this.bannerAdListener;
        if (AdRequest.checkInit(bannerAdListener) && request.checkActivity(bannerAdListener)) {
            request.adType = AdType.BANNER;
            request.loadStartTime = System.currentTimeMillis();
            request.listener = bannerAdListener;
            AdLoader adLoader = ServiceLocator.getServiceUnchecked(AdLoader.class);
            // The fresh ad view replaces the caller's container as the request's container, and is
            // then added to the caller's container as a child.
            request.container = ((AdDisplayController) ServiceLocator.getServiceUnchecked(AdDisplayController.class)).createAdView(request);
            container.addView(request.container);
            adLoader.load(request, ListenerWrapper.wrap(bannerAdListener));
        }
    }

    @Override
    public boolean isRecycled() {
        if (adreq != null) {
            return adreq.isRecycled();
        }
        return false;
    }

    @Override
    public boolean recycle() {
        if (adreq != null) {
            return adreq.recycle();
        }
        return false;
    }
}
