/*
 * Key-value store that reads ints and strings from the SDK's native buffer when the native layer
 * is ready, and otherwise falls back to the inherited SharedPrefsStore behaviour. The constructor
 * makes this choice once. With native ready, it fetches the buffer, appends ".mmap" to the name
 * and derives the cache folder and mapped file. Without it, the buffer stays EMPTY and both files
 * stay null. Long values are not supported and throw.
 */
package com.galrato.cache;

import android.content.Context;

import com.galrato.c.ad.AdSdk;
import com.galrato.sdk.adview.core.NativeBuffer;
import com.galrato.c.common.log.Logger;
import com.galrato.c.interfaces.exception.STTRuntimeException;

import java.io.File;

/**
 * @Description: Native 存储
 */

public final class NativeCacheStore extends SharedPrefsStore {

    File cacheDir = null;
    File mmapFile = null;
    /**
     * Default buffer kept when native setup is skipped, so the methods below can call it without a
     * null check.
     */
    NativeBuffer nativeBuffer = NativeBuffer.EMPTY;

    public NativeCacheStore(final Context context, String prefsName) {
        super(context);
        this.prefsName = prefsName;
        final boolean hasNative = AdSdk.isNativeReady();
        if(hasNative) {
            nativeBuffer = AdSdk.getNativeLib().getBuffer();

            File cacheDir = context.getCacheDir();
            File file = new File(cacheDir, "sttnvemp");
            // Example: "sttads" becomes "sttads.mmap", and the file sits at <app
            // cache>/sttnvemp/ci_cache/sttads.mmap.
            this.prefsName = prefsName + ".mmap";
            this.cacheDir = new File(file, "ci_cache");
            mmapFile = new File(this.cacheDir, this.prefsName);

            nativeBuffer.saveFile(context, file, this.prefsName);
            Logger.d("MPPEDDAPVIDER", "init nativeBuffer isReady = " + nativeBuffer.isSupported());
        }
    }

    @Override
    public final boolean isReady() {
        Logger.d("MPPEDDAPVIDER", "raetr");
        return nativeBuffer.isSupported();
    }

    @Override
    public final File getDirectory() {
        return cacheDir;
    }

    @Override
    public final synchronized int increment(String key) {
        Logger.d("MPPEDDAPVIDER", "inandgetcetr");
        if(nativeBuffer.isSupported()) {
            if(nativeBuffer.hasEntry(prefsName, key, key)) {
                return nativeBuffer.getIntOrDefault(prefsName, key, key, -1);
            }
        }
        // Reached when native is unsupported or the key has no native entry.
        return super.increment(key);
    }

    @Override
    public final void clear() {
        if(nativeBuffer.isSupported()) {
            // Without native support clear does nothing; it does not call the parent clear.
            nativeBuffer.isCached(prefsName);
        }
    }

    @Override
    public final long getLong(String key) {
        // Both long accessors always throw, so callers of this store must keep values as ints or
        // strings.
        throw new STTRuntimeException("glong nsupot");
    }

    @Override
    public final void putLong(String key, long value) {
        throw new STTRuntimeException("ilong nsupot");
    }

    @Override
    public final synchronized int getInt(String key, int defValue) {
        Logger.d("MPPEDDAPVIDER", "gintetr, k = " + key);
        if(nativeBuffer.isSupported()) {
            return nativeBuffer.getIntOrDefault(prefsName, key, key, defValue);
        }
        return super.getInt(key, defValue);
    }

    @Override
    public final synchronized String getString(String key, String defValue) {
        Logger.d("MPPEDDAPVIDER", "gstringstr, k = " + key);
        if(nativeBuffer.isSupported()) {
            return nativeBuffer.getStringOrDefault(prefsName, key, key, defValue);
        }
        return super.getString(key, defValue);
    }


    @Override
    public final File getPrefsFile() {
        return mmapFile;
    }
}
