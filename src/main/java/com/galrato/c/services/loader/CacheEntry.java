/*
 * Wraps a cached value with a random UUID token, a hit count, a lifetime in seconds, a timestamp
 * and a loaded flag. Equality and hashing use the token alone.
 */
package com.galrato.c.services.loader;

import java.util.UUID;

public final class CacheEntry<T> {

    public String token;

    public int hits;

    public int maxAge;

    public T value;

    public long timestamp;

    public boolean loaded = false;

    private CacheEntry() {
    }

    public static CacheEntry create() {
        String key = UUID.randomUUID().toString();
        CacheEntry entry = new CacheEntry();
        entry.token = key;
        return entry;
    }


    public static final CacheEntry EMPTY = create();

    public final boolean isExpired() {
        // Age is the number of whole seconds since timestamp, rounded down, so 5500 ms gives 5.
        // The entry counts as expired only when maxAge is below that age, so maxAge 5 is still
        // fresh and maxAge 4 is expired.
        final int age = (int) ((System.currentTimeMillis() - timestamp) / 1000);
        return maxAge < age;
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CacheEntry<?> that = (CacheEntry<?>) o;

        return token.equals(that.token);
    }

    @Override
    public final int hashCode() {
        return token.hashCode();
    }
}
