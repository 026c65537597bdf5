/*
 * Named configuration defaults, each pairing a lookup key with a fallback string that
 * BaseDefaultConfigUtil returns when no override is stored under that key.
 */
package com.galrato.app.wifipro.request.utils;

public enum BaseDefaultConfig {

    defaultProjectName("defaultProjectName", "vsbaselib"),
    /**
     * Width and height are stored as strings, so callers must parse them into numbers themselves.
     */
    standardWidth("standardWidth", "768"),
    standardHeight("standardHeight", "1280"),
    logRootDirName("logRootDirName", "log"),
    normalLogDirName("normalLogDirName", "log"),
    warnLogDirName("warnLogDirName", "warn"),
    errorLogDirName("errorLogDirName", "error"),
    suMountOutFileName("suMountOutFileName", "mount_out.txt"),
    sharePrefsName("sharePrefsName", "vsBaseLibPrefs"),
    progressDialogTip("progressDialogTip", "正在加载，请稍后...");

    private String key;
    private String defaultValue;

    BaseDefaultConfig(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    /**
     * Enum constants are shared across the process, so changing a key or default here affects
     * every later lookup.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
