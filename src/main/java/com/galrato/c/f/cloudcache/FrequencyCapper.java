package com.galrato.c.f.cloudcache;

import com.galrato.c.a.util.DefaultValues;
import com.galrato.c.services.cloudcache.model.AdErrorCode;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.services.BaseAdController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告位频次控制: 按天记录每个广告位的请求与曝光次数,
 * 曝光次数达到服务端配置的上限(exposureLimit)后, 拦截该广告位的请求
 */
public final class FrequencyCapper extends BaseAdController implements AdVerifyCache {

    // 广告位被拦截的原因
    final Map<String, AdErrorCode> entries = new ConcurrentHashMap<>();

    public FrequencyCapper() {
        super(AdVerifyCache.class);
    }

    private static String countKey(AdResult request, String token) {
        return DefaultValues.today() + "_" + request.request.adSlot + "_" + token;
    }

    @Override
    public final AdErrorCode check(AdResult request) {
        int limit = request.source.exposureLimit;
        if (limit > 0 && getExposureCount(request) >= limit) {
            log(FrequencyCapper.class, "cap " + request.request.adSlot + " , limit = " + limit);
            return AdErrorCode.SR_3;
        }
        return AdErrorCode.NONE;
    }

    @Override
    public final void record(AdResult request, AdErrorCode code) {
        entries.put(request.request.adSlot, code);
    }

    @Override
    public final boolean hasEntry(AdResult request) {
        return entries.containsKey(request.request.adSlot);
    }

    @Override
    public final void removeEntry(AdResult request) {
        entries.remove(request.request.adSlot);
    }

    // 当天的曝光次数
    @Override
    public final int getExposureCount(AdResult request) {
        return store.getInt(countKey(request, "exposure"), 0);
    }

    @Override
    public final boolean hasCount(AdResult request, String token) {
        return store.contains(countKey(request, token));
    }

    @Override
    public final boolean incrementCount(AdResult request, String token) {
        store.increment(countKey(request, token));
        return true;
    }

    // 广告曝光时计数
    @Override
    public final boolean recordExposure(AdResult request) {
        return incrementCount(request, "exposure");
    }
}
