/*
 * Stores strings, ints and longs in an Android SharedPreferences file chosen by prefsName, serving
 * the CacheStore operations. Every method fetches the preferences again through getPrefs, so after
 * setName all later reads and writes go to the newly named file. The put methods write through
 * commitEditor, which chooses commit or apply from commitMode, while remove and clear always call
 * commit directly. getPrefsFile builds the XML path where that file sits under the app's data
 * directory.
 */
package com.galrato.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.File;

/**
 * @Description: 简单存储
 */

public class SharedPrefsStore extends CacheStore {
    String prefsName = "STT.DAPRODER";

    /**
     * Selects the write style in commitEditor: 1 means synchronous commit, 2 means asynchronous
     * apply, and any other value falls back to commit.
     */
    private int commitMode = 1;

    private Context context;

    public SharedPrefsStore(final Context context) {
        this.context = context;
    }

    @Override
    public boolean isReady() {
        SharedPreferences prefs = getPrefs();
        return prefs != null;
    }

    @Override
    public final void setString(String key, String value) {
        Editor edit = getPrefs().edit();
        edit.putString(key, value);
        commitEditor(edit);
    }

    @Override
    public final void putString(String key, String value) {
        Editor edit = getPrefs().edit();
        edit.putString(key, value);
        commitEditor(edit);
    }

    @Override
    public final void putInt(String key, int value) {
        Editor edit1 = getPrefs().edit();
        edit1.putInt(key, value);
        commitEditor(edit1);
    }

    @Override
    public void putLong(String key, long value) {
        Editor edit1 = getPrefs().edit();
        edit1.putLong(key, value);
        commitEditor(edit1);
    }

    @Override
    public String getString(String key, String defValue) {

        return getPrefs().getString(key, defValue);
    }

    @Override
    public long getLong(String key) {
        // Gives 0 when the key is absent, since this variant takes no caller default.
        return getPrefs().getLong(key, 0);
    }

    @Override
    public int getInt(String key, int defValue) {

        return getPrefs().getInt(key, defValue);
    }

    @Override
    public final long markTime(String key) {
        // Returns the same millisecond value it stores, so the caller need not read it back.
        final long now = System.currentTimeMillis();
        putLong(key, now);
        return now;
    }

    @Override
    public int increment(String key) {
        // Read, add one, write: an absent key reads 0, so the first call stores and returns 1.
        // This is not atomic across threads.
        try {
            int count = getInt(key, 0);
            count++;
            putInt(key, count);
            return count;
        } catch(Exception e){
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public final boolean contains(String key) {
        SharedPreferences sharedPreferences = getPrefs();
        return sharedPreferences.contains(key);
    }

    private void commitEditor(SharedPreferences.Editor edit) {
        if(commitMode == 1) {
            edit.commit();
        } else if(commitMode == 2) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    @Override
    public final boolean remove(String key) {
        SharedPreferences sharedpreferences = getPrefs();
        Editor editor = sharedpreferences.edit().remove(key);
        // Result is true only when the removal was written to storage.
        return editor.commit();

    }

    @Override
    public void clear() {
        Editor edit = getPrefs().edit();
        // Runs synchronously whatever commitMode holds.
        edit.clear().commit();
    }

    @Override
    public final void setName(String prefsName) {
        this.prefsName = prefsName;
    }

    @Override
    public final CacheStore open() {
        // Loads or creates the preferences for the current name, then returns this so calls can be
        // chained.
        SharedPreferences sharedpreferences = getPrefs();
        return this;
    }

    public File getPrefsFile() {
        final String folder = context.getApplicationInfo().dataDir;
        File dir = new File(folder, "shared_prefs");
        // With prefsName "cfg" this gives <dataDir>/shared_prefs/cfg.xml.
        File dirFile = new File(dir, prefsName + ".xml");
        return dirFile;
    }

    @Override
    public File getDirectory() {
        return getPrefsFile().getParentFile();
    }

    private SharedPreferences getPrefs() {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

}
