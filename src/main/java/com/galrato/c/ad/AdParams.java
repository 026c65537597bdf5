package com.galrato.c.ad;

import android.os.Bundle;

import java.util.LinkedHashMap;

/**
 * 自定义参数
 */
public final class AdParams {

    public final Bundle bundle = new Bundle();
    final LinkedHashMap<String, Object> objects = new LinkedHashMap<>();

    public AdParams() {
    }

    public AdParams(AdParams other) {
        bundle.putAll(other.bundle);
        objects.putAll(other.objects);
    }

    public final void remove(String key) {
        if (bundle.containsKey(key)) {
            bundle.remove(key);
        } else if (objects.containsKey(key)) {
            objects.remove(key);
        }
    }

    public final void putInt(String key, int value) {
        bundle.putInt(key, value);
    }


    public final int getInt(String key) {
        return bundle.getInt(key, -1);
    }

    public final void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public final String getString(String key, String fallback) {
        return bundle.getString(key, fallback);
    }

    public final void putObject(String key, Object value) {
        objects.put(key, value);
    }

    public final <T> T getObject(String key) {
        return (T) objects.get(key);
    }

    public final boolean contains(String key) {
        if (bundle.containsKey(key)) {
            return true;
        }
        if (objects.containsKey(key)) {
            return true;
        }
        return false;
    }
}
