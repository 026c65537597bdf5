package com.galrato.sdk.adview.core;

import android.content.Context;

import java.io.File;

/**
 * native 键值存储 (AdHost.getBuffer). 本项目没有 native 库, 只有不可用的 EMPTY
 */
public final class NativeBuffer {

    public static final NativeBuffer EMPTY = new NativeBuffer();

    public boolean isSupported() {
        return false;
    }

    public void saveFile(Context context, File folder, String name) {
    }

    public boolean hasEntry(String name, String key, String field) {
        return false;
    }

    public int getIntOrDefault(String name, String key, String field, int defValue) {
        return defValue;
    }

    public String getStringOrDefault(String name, String key, String field, String defValue) {
        return defValue;
    }

    public boolean isCached(String name) {
        return false;
    }
}
