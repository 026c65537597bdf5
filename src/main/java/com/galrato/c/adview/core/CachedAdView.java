package com.galrato.c.adview.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个广告位的展示状态: 名称, 是否已关闭, 以及请求/响应等数据("req", "res").
 */
public final class CachedAdView {

    private final String name;
    private final Map<String, Object> values = new HashMap<>();
    private volatile boolean closed;

    public CachedAdView(String name) {
        this.name = name;
    }

    public final void put(String key, Object value) {
        values.put(key, value);
    }

    public final Object get(String key) {
        return values.get(key);
    }

    public final void close() {
        closed = true;
    }

    public final boolean isClosed() {
        return closed;
    }

    public final String getName() {
        return name;
    }
}
