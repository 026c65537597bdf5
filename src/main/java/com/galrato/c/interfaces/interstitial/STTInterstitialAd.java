/*
 * Loads and shows an interstitial ad for one placement id through the AdLoader service, reporting
 * to the listener given at construction. Each loadAndShow builds a new AdRequest and keeps it in
 * adreq, which isRecycled and recycle delegate to. Before any request exists, both return false.
 */
package com.galrato.c.interfaces.interstitial;

import android.app.Activity;

import com.galrato.c.a.util.ListenerWrapper;
import com.galrato.c.common.lifecycle.Recyclable;
import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdType;
import com.galrato.services.ServiceLocator;
import com.galrato.c.services.loader.AdLoader;
import com.galrato.c.interfaces.STTVideoConfig;

public class STTInterstitialAd extends Recyclable {

    public String codeId;
    private STTInterstitialAdListener interstitialAdListener;

    public STTInterstitialAd(String codeId, STTInterstitialAdListener interstitialAdListener) {
        this.codeId = codeId;
        this.interstitialAdListener = interstitialAdListener;
    }

    private AdRequest adreq;

    public void loadAndShow(Activity activity, boolean preload, STTVideoConfig videoConfig) {
        final AdRequest.Builder adrb = new AdRequest.Builder(activity).setPlacementId(codeId);
        // The preload flag becomes the request's supportVideo setting.
        adrb.supportVideo = preload;
        adrb.videoConfig = videoConfig;
        final AdRequest adreq = adrb.build();
        // Saved before the checks, so recycle also covers a request that never reached the loader.
        this.adreq = adreq;
        final STTInterstitialAdListener listener = interstitialAdListener;
        // Ad type, start time and listener are set only after both checks pass.
        if (AdRequest.checkInit(listener) && adreq.checkActivity(listener)) {
            adreq.adType = AdType.INTERSTITIAL;
            adreq.loadStartTime = System.currentTimeMillis();
            adreq.listener = listener;

            final AdLoader adLoader = ServiceLocator.getServiceUnchecked(AdLoader.class);
            adLoader.loadInterstitial(adreq, ListenerWrapper.requireNonNull(listener));
        }
    }

    @Override
    public boolean isRecycled() {
        final AdRequest adreq = this.adreq;
        if (adreq != null) {
            return adreq.isRecycled();
        } else {
            return false;
        }
    }

    @Override
    public boolean recycle() {
        final AdRequest adreq = this.adreq;
        if (adreq != null) {
            return adreq.recycle();
        } else {
            return false;
        }
    }
}
