package com.galrato.c.f.cloudcache;

import com.galrato.c.adview.core.AdViewState;
import com.galrato.c.interfaces.exception.STTException;

public interface AdEventHandler {

    AdEventHandler DEFAULT_HANDLER = new AdEventHandler() {
        @Override
        public final ActionResult handleEvent(AdViewState event) throws STTException {
            return ActionResult.NONE;
        }
    };

    AdEventHandler THROWING_HANDLER = new AdEventHandler() {
        @Override
        public final ActionResult handleEvent(AdViewState adViewState) throws STTException {
            throw new STTException("EXCEPTION DTCHTCHEVENT");
        }
    };

    ActionResult handleEvent(AdViewState event)
            throws STTException;

}
