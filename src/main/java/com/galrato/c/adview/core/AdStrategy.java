package com.galrato.c.adview.core;

import com.galrato.c.services.cloudcache.model.AdResult;

/**
 * 为请求创建展示会话的 AdDelivery.
 */
public class AdStrategy {

    private static final AdStrategy DEFAULT = new AdStrategy();

    public static AdStrategy getDefault() {
        return DEFAULT;
    }

    public AdDelivery createDefaultDelivery(AdResult request) {
        return new AdDelivery();
    }
}
