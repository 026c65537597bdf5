package com.galrato.core.ad.adapter.feedlist.tracking;

import com.galrato.c.common.log.Logger;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * 记录广点通信息流广告曝光时的素材.
 */
public final class ExposureReporter {

    public final void report(AdResult request, NativeUnifiedADData adData) {
        if (request == null || adData == null) {
            return;
        }
        Logger.debug("EXPSREPORTER", "exposed cid = %s, title = %s, img = %s",
                request.request == null ? null : request.request.adSlot, adData.getTitle(), adData.getImgUrl());
    }
}
