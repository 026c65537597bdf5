/*
 * A chain step takes an AdResult and may throw STTException. DEFAULT_HANDLER always throws, while
 * LOGGING_HANDLER overrides proceed so it only writes a debug log and returns.
 */
package com.galrato.c.factory;

import com.galrato.c.common.lifecycle.AdResource;
import com.galrato.c.common.log.Logger;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.interfaces.exception.STTException;

public interface AdRequestChain extends AdResource {
    AdRequestChain LOGGING_HANDLER = new ThrowingAdHandler() {
        @Override
        public final void proceed(AdResult request) throws STTException {
            Logger.d("ADDer", "had eeril");
        }
    };
    AdRequestChain DEFAULT_HANDLER = new ThrowingAdHandler();

    void proceed(AdResult request) throws STTException;
}
