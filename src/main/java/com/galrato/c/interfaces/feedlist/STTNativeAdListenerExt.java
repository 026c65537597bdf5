package com.galrato.c.interfaces.feedlist;

public interface STTNativeAdListenerExt extends STTNativeAdListener {
    /**
     * apk 下载进度回调
     * @param apkProgress apk 下载进度
     */
    void onLoadApkProgress(int apkProgress);

    /**
     * apk 下载状态变化回调
     * @param apkStatus apk状态
     */
    void onADStatusChanged(int apkStatus);

}
