/*
 * Contract for an ad configuration source that also offers the verification service it extends.
 * Ads are loaded asynchronously, handing an ad result or an error string to the callback.
 * Per-request configuration is read synchronously, a request chain is built from a loaded result,
 * and per-cid settings are looked up by string id.
 */
package com.galrato.c.f.cloudcache;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.factory.AdRequestChain;
import com.galrato.c.core.common.RequestCallback;
import com.galrato.config.CidConfig;
import com.galrato.services.BaseVerifyService;

public interface AdConfigStore extends BaseVerifyService {

    void loadAd(final AdRequest request, final RequestCallback<com.galrato.c.services.cloudcache.model.AdResult, String> callback);

    com.galrato.c.services.cloudcache.model.AdConfig getAdConfig(final AdRequest request);

    AdRequestChain createChain(final com.galrato.c.services.cloudcache.model.AdResult request);

    CidConfig getCidConfig(String cid);
}
