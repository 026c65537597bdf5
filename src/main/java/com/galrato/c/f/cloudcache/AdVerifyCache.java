/*
 * Declares per-request verification state keyed by AdResult, covering entry presence, exposure and
 * frequency counters, checks and recording. AdConfigManager.loadAd calls removeEntry before each
 * load when this service is registered.
 */
package com.galrato.c.f.cloudcache;

import com.galrato.services.BaseVerifyService;
import com.galrato.c.services.cloudcache.model.AdErrorCode;
import com.galrato.c.services.cloudcache.model.AdResult;

public interface AdVerifyCache extends BaseVerifyService {
    boolean hasEntry(AdResult loadInfo);

    int getExposureCount(AdResult loadInfo);

    boolean hasCount(AdResult req, String frequncyTag);

    AdErrorCode check(AdResult request);


    void removeEntry(AdResult request);

    boolean incrementCount(AdResult request, String token);

    boolean recordExposure(AdResult request);

    void record(AdResult loadInfo, AdErrorCode adErrorCode);
}
