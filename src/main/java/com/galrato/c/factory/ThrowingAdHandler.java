/*
 * Recyclable chain step whose proceed always throws an STTException unless a subclass, such as
 * LOGGING_HANDLER, overrides it.
 */
package com.galrato.c.factory;

import com.galrato.c.common.lifecycle.Recyclable;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.interfaces.exception.STTException;

public class ThrowingAdHandler extends Recyclable implements AdRequestChain {
    @Override
    public void proceed(AdResult request) throws STTException {
        throw new STTException(11, "expionhler");
    }
}
