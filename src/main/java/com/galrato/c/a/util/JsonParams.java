package com.galrato.c.a.util;

import org.json.JSONObject;

public interface JsonParams {
    public static final Marker EMPTY = new Marker() {
    };

    public abstract JsonParams append(String paramString1, String paramString2);

    public abstract String getString(String paramString1, String paramString2);

    public abstract JSONObject getJSONAppender();

    public abstract int getInt(String paramString, int paramInt);

    public static abstract interface Marker {
    }
}
