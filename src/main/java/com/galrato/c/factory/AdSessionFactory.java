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
        AdHandlerRegistry.initialize();
        DEFAULT_FACTORY = new AdSessionFactory() {
            @Override
            public final AdRequestChain createHandler(AdResult request) {
                com.galrato.c.ad.AdRequest org = request.request;
                AdConfig source = request.source;
                int aTpe = source.getAdTypeId();
                AdSessionFactory adhlEfct = AdHandlerRegistry.getFactory(aTpe);
                AdRequestChain adhcld = adhlEfct.createHandlerFor(org, source);
                if (adhcld != null) {
                    Logger.d("AADHRFCT", "adhcld = " + adhcld.getClass().getName());
                } else {
                    Logger.d("AADHRFCT", "crte = null " + aTpe + " , adhlefcty = " + adhlEfct);
                }
                return adhcld == null ? AdRequestChain.DEFAULT_HANDLER : adhcld;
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
