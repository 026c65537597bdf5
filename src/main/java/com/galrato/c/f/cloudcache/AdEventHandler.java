/*
 * Defines a single-method contract for handling an event on an ad request. It provides two
 * ready-made implementations: one that returns ActionResult.NONE and one that always throws
 * STTException.
 */
package com.galrato.c.f.cloudcache;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.interfaces.exception.STTException;

public interface AdEventHandler {

    AdEventHandler DEFAULT_HANDLER = new AdEventHandler() {
        @Override
        public final ActionResult handleEvent(AdRequest request) throws STTException {
            return ActionResult.NONE;
        }
    };

    AdEventHandler THROWING_HANDLER = new AdEventHandler() {
        @Override
        public final ActionResult handleEvent(AdRequest request) throws STTException {
            throw new STTException("EXCEPTION DTCHTCHEVENT");
        }
    };

    ActionResult handleEvent(AdRequest request)
            throws STTException;

}
