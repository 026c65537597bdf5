package com.galrato.sdk.base.cache;

import android.content.Context;

import com.galrato.c.ad.AdSdk;
import com.galrato.cache.CacheStore;

/**
 * @Description: 带有效期的键值缓存 (存放在 CacheStore 中)
 */
public final class CacheManager {

    private static final String EXPIRY = "_stt_expiry";

    private static CacheManager instance;

    private final CacheStore store;

    private CacheManager(CacheStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CacheManager(CacheStore.create(context, "cache"));
        }
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            init(AdSdk.getAppContext());
        }
        return instance;
    }

    /**
     * 取值; 不存在或已过期时返回 null
     */
    public String get(String key) {
        long expiry = store.getLong(key + EXPIRY);
        if (expiry > 0 && System.currentTimeMillis() >= expiry) {
            return null;
        }
        return store.getString(key, null);
    }

    public String getString(String key) {
        return get(key);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    /**
     * 存值, 不过期
     */
    public void putString(String key, String value) {
        store.remove(key + EXPIRY);
        store.putString(key, value);
    }

    /**
     * 存值, seconds 秒后过期
     */
    public void putStringWithExpiry(String key, String value, int seconds) {
        store.putString(key, value);
        store.putLong(key + EXPIRY, System.currentTimeMillis() + seconds * 1000L);
    }

    /**
     * 把有效期标记到现在: 该值即刻失效
     */
    public long markTime(String key) {
        return store.markTime(key + EXPIRY);
    }
}
