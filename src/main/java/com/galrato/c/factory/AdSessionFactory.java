/*
 * Builds ad request handlers from an ad result. The static initializer fills the source registry,
 * and the default instance looks up the factory registered for the result's source id and asks it
 * for a handler. Subclasses supply handlers by overriding createHandlerFor, whose base version
 * returns null, so EMPTY_FACTORY never produces a handler.
 */
package com.galrato.c.factory;

import com.galrato.c.common.log.Logger;
import com.galrato.c.services.cloudcache.model.AdConfig;
import com.galrato.c.services.cloudcache.model.AdResult;

public abstract class AdSessionFactory {
    public static final AdSessionFactory EMPTY_FACTORY = new AdSessionFactory() {
        @Override
        public final String toString() {
            return "ADHLEFCTYEPTY";
        }
    };
    static final AdSessionFactory DEFAULT_FACTORY;

    static {
        // The registry is filled in the static initializer, before DEFAULT_FACTORY exists, so its
        // lookups never run against an empty map.
        AdHandlerRegistry.initialize();
        DEFAULT_FACTORY = new AdSessionFactory() {
            @Override
            public final AdRequestChain createHandler(AdResult request) {
                com.galrato.c.ad.AdRequest org = request.request;
                AdConfig source = request.source;
                int sourceId = source.getSourceId();
                AdSessionFactory factory = AdHandlerRegistry.getFactory(sourceId);
                AdRequestChain handler = factory.createHandlerFor(org, source);
                if (handler != null) {
                    Logger.d("AADHRFCT", "adhcld = " + handler.getClass().getName());
                } else {
                    Logger.d("AADHRFCT", "crte = null " + sourceId + " , adhlefcty = " + factory);
                }
                // A null from the chosen factory, as always happens with EMPTY_FACTORY, falls back
                // to AdRequestChain.DEFAULT_HANDLER.
                return handler == null ? AdRequestChain.DEFAULT_HANDLER : handler;
            }
        };
    }
    public static AdSessionFactory getInstance() {
        return DEFAULT_FACTORY;
    }

    public AdRequestChain createHandler(AdResult request) {
        return AdRequestChain.DEFAULT_HANDLER;
    }

    protected AdRequestChain createHandlerFor(com.galrato.c.ad.AdRequest adRequest, AdConfig adConfig) {
        return null;
    }
}
