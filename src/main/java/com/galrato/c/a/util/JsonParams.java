/*
 * Declares a small keyed-value contract: string values are appended by key, read back as a string
 * or int with a fallback, and exposed as a JSONObject.
 */
package com.galrato.c.a.util;

import org.json.JSONObject;

public interface JsonParams {
    public static final Marker EMPTY = new Marker() {
    };

    public abstract JsonParams append(String key, String value);

    public abstract String getString(String key, String defaultValue);

    public abstract JSONObject getJSONAppender();

    public abstract int getInt(String key, int defaultValue);

    public static abstract interface Marker {
    }
}
