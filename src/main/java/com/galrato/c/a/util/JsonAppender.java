package com.galrato.c.a.util;

import com.galrato.c.common.lifecycle.Recyclable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JsonParams 的基础实现: 参数存放在一个 JSONObject 里.
 */
public abstract class JsonAppender extends Recyclable implements JsonParams {

    private final JSONObject params = new JSONObject();

    @Override
    public JsonParams append(String key, String value) {
        put(key, value);
        return this;
    }

    public JsonParams append(String key, int value) {
        put(key, value);
        return this;
    }

    public JsonParams append(String key, long value) {
        put(key, value);
        return this;
    }

    public boolean has(String key) {
        return params.has(key);
    }

    public Object remove(String key) {
        return params.remove(key);
    }

    public JsonParams append(JSONObject other) {
        if (other != null) {
            Iterator<String> keys = other.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(key, other.opt(key));
            }
        }
        return this;
    }

    public JsonParams append(JsonParams other) {
        return other == null ? this : append(other.getJSONAppender());
    }

    private void put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        return params.optString(key, defaultValue);
    }

    @Override
    public JSONObject getJSONAppender() {
        return params;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return params.optInt(key, defaultValue);
    }
}
