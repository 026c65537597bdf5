package com.galrato.c.f.cloudcache;

import com.galrato.services.BaseVerifyService;
import com.galrato.c.services.cloudcache.model.AdErrorCode;
import com.galrato.c.services.cloudcache.model.AdResult;

public interface AdVerifyCache extends BaseVerifyService {
    boolean hasEntry(AdResult loadInfo);

    int getVersion(AdResult loadInfo);

    boolean isTokenMatch(AdResult req, String frequncyTag);

    AdErrorCode check(AdResult request);


    void removeEntry(AdResult request);

    boolean verifyToken(AdResult request, String token);

    boolean isValid(AdResult request);

    void record(AdResult loadInfo, AdErrorCode adErrorCode);
}
