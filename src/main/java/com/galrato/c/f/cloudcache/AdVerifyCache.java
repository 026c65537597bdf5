package com.galrato.c.f.cloudcache;

import com.galrato.c.service.BaseVerifyService;
import com.galrato.c.service.cloudcache.model.AdErrorCode;
import com.galrato.c.service.cloudcache.model.AdLoadInfo;

public interface AdVerifyCache extends BaseVerifyService {
    boolean hasEntry(AdLoadInfo loadInfo);

    int getVersion(AdLoadInfo loadInfo);

    boolean isTokenMatch(AdLoadInfo req, String frequncyTag);

    AdErrorCode getEntry(AdLoadInfo request);


    void removeEntry(AdLoadInfo request);

    boolean verifyToken(AdLoadInfo request, String token);

    boolean isValid(AdLoadInfo request);

    void putEntry(AdLoadInfo loadInfo, AdErrorCode adErrorCode);
}
