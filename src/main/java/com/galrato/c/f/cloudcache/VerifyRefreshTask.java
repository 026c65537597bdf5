/*
 * Runnable that fetches and parses the keyword verification rules for one ad request. When their
 * version differs from the cached one, it writes them to the cache and to the verifier's in-memory
 * map. Every failure is logged and swallowed.
 */
package com.galrato.c.f.cloudcache;

import android.text.TextUtils;

import com.galrato.c.ad.AdRequest;
import com.galrato.sdk.base.cache.CacheManager;
import com.galrato.c.common.log.Logger;
import com.galrato.sdk.service.cloudcache.model.VerifyConfig;
import com.galrato.util.AdUtils;

final class VerifyRefreshTask implements Runnable {
    final KeywordVerifier verifier;
    final AdRequest request;

    VerifyRefreshTask(final KeywordVerifier verifier,
                      final AdRequest request) {
        this.verifier = verifier;
        this.request = request;
    }

    @Override
    public final void run() {
        KeywordVerifier verifier = this.verifier;
        AdRequest request = this.request;
        try {
            Logger.debug("AVIFYHLPER", "up enter");
            // Both keys share a per-request prefix, so a prefix "p" gives "p_sttkw_version" and
            // "p_sttkwvr_cache".
            String prefix = AdUtils.buildPrefix(request);
            String versionKey = prefix + "_sttkw_version";
            String cacheKey = prefix + "_sttkwvr_cache";
            String verifyStr = KeywordVerifier.fetchVerifyString(request);
            VerifyConfig verifyConfig = KeywordVerifier.parseVerifyConfig(verifyStr);
            // A cached version that is not a number makes Integer.valueOf below throw, and the
            // catch then skips the whole update.
            String cachedVersion = CacheManager.getInstance().get(versionKey);
            int version = verifyConfig.version;
            // store the fetched rules only when their version differs from the cached one
            if (TextUtils.isEmpty(cachedVersion) || version != Integer.valueOf(cachedVersion).intValue()) {
                Logger.debug("AVIFYHLPER", "up");
                // The raw string is cached before its version, so a failure between the two puts
                // leaves the old version, and the next run writes again.
                CacheManager.getInstance().put(cacheKey, verifyStr);
                CacheManager.getInstance().put(versionKey, String.valueOf(verifyConfig.version));
                // The in-memory map is keyed by ad slot and changes only when the version changes.
                verifier.verifyConfigs.put(request.adSlot, verifyConfig);
            }
        } catch (Exception e) {
            // A null parse result or a fetch error lands here too, leaving the cache and the map
            // untouched.
            Logger.debug("AVIFYHLPER", "err " + e);
        }
    }
}
