package com.galrato.c.f.cloudcache;

import com.galrato.sdk.ad.AdRequest;
import com.galrato.sdk.adview.chain.AdRequestChain;
import com.galrato.c.core.common.RequestCallback;
import com.galrato.config.CidConfig;
import com.galrato.sdk.service.BaseVerifyService;

public interface AdConfigStore extends BaseVerifyService {

    void loadAd(final AdRequest request, final RequestCallback<com.galrato.sdk.service.cloudcache.model.CloudAdRequest, String> callback);

    com.galrato.sdk.service.cloudcache.model.CloudAdConfig getAdConfig(final AdRequest request);

    AdRequestChain getRequestChain(final com.galrato.sdk.service.cloudcache.model.CloudAdRequest request);

    CidConfig getCidConfig(String cid);
}
