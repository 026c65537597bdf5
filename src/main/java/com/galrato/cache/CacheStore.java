/*
 * Hands out key-value stores through a lazily built shared instance and a factory for named
 * stores. getInstance fills the shared instance through init, which wraps the SDK's context in a
 * SharedPrefsStore. create builds a fresh store on each call, and a flag picks between a
 * NativeCacheStore and a SharedPrefsStore. When no context can be obtained, callers get NO_OP
 * instead of null, so code keeps running without storage.
 */
package com.galrato.cache;

import android.content.Context;

import com.galrato.c.ad.AdSdk;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.nativebridge.NativeLib;

import java.io.File;

/**
 * @Description: 通用缓存
 */

public abstract class CacheStore {

    /**
     * create compares these flags by equality rather than as bits, so a combined value such as
     * 8192 | 4096 takes the fallback branch.
     */
    public static final int NATIVE_IF_AVAILABLE = 8192;
    public static final int SHARED_PREFERENCE = 4096;

    static CacheStore instance = null;

    public static CacheStore getInstance() {
        if(instance == null) {
            try {
                init(AdSdk.requireContext());
            } catch(STTException e) {
                e.printStackTrace();
                // instance is left null, so the next getInstance call tries to initialize again
                // instead of remembering the failure.
                return NO_OP;
            }
        }
        return instance;
    }


    /**
     * 初始化
     */
    public static void init(final Context context) {
        // The first context wins, and later calls keep the existing store. This shared store never
        // gets a name through setName, unlike stores from create.
        if(instance == null) {
            instance = new SharedPrefsStore(context);
        }
    }


    /**
     * 创建
     */
    public static CacheStore create(final Context ctx, String name) {
        return create(ctx, name, SHARED_PREFERENCE);
    }

    /**
     * native init
     */
    public static boolean initNative(File folder) {
        // A null folder returns false without calling the native library; otherwise true is
        // returned once stt4 returns.
        if(folder == null) {
            return false;
        }
        NativeLib.stt4(folder.getAbsolutePath());
        return true;
    }


    public static CacheStore create(final Context ctx, final String name, int flag) {
        // Every name gets the "stt" prefix, so create(ctx, "ads") uses "sttads".
        String prefsName = "stt" + name;
        CacheStore ret;

        //默认使用sharepreference
        if(NATIVE_IF_AVAILABLE == flag) {
            ret = new NativeCacheStore(ctx, prefsName);

        } else if(SHARED_PREFERENCE == flag) {
            ret = new SharedPrefsStore(ctx);
            ret.setName(prefsName);

        } else {
            // Any flag other than the two constants behaves like SHARED_PREFERENCE.
            ret = new SharedPrefsStore(ctx);
            ret.setName(prefsName);
        }
        return ret;
    }

    public abstract void setName(String prefsName);

    public abstract boolean isReady();

    public abstract void clear();

    public abstract String getString(String key, String defValue);

    public abstract void setString(String key, String value);

    public abstract boolean remove(String key);

    public abstract void putString(String key, String value);

    public abstract void putInt(String key, int value);

    public abstract int getInt(String key, int defValue);

    public abstract void putLong(String key, long value);

    public abstract long getLong(String key);

    public abstract boolean contains(String key);

    public abstract int increment(String key);

    public abstract long markTime(String key);

    public abstract CacheStore open();

    public abstract File getDirectory();

    /**
     * Null-object store: writes are dropped, reads return defValue, 0, false or null, and isReady
     * reports false so callers can detect it.
     */
    public static CacheStore NO_OP = new CacheStore() {

        @Override
        public void setName(String prefsName) {
        }

        @Override
        public void setString(String key, String value) {
        }

        @Override
        public boolean remove(String key) {
            return false;
        }

        @Override
        public void clear() {

        }

        @Override
        public void putString(String key, String value) {

        }

        @Override
        public void putInt(String key, int value) {
        }

        @Override
        public void putLong(String key, long value) {
        }

        @Override
        public String getString(String key, String defValue) {
            return defValue;
        }

        @Override
        public int getInt(String key, int defValue) {
            return defValue;
        }

        @Override
        public long getLong(String key) {
            return 0;
        }

        @Override
        public boolean contains(String key) {
            return false;
        }

        @Override
        public int increment(String key) {
            return 0;
        }

        @Override
        public long markTime(String key) {
            // Returns the current time without recording it, so a later read of the key still
            // finds nothing.
            return System.currentTimeMillis();
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public File getDirectory() {
            return null;
        }

        @Override
        public CacheStore open() {
            return this;
        }
    };
}
