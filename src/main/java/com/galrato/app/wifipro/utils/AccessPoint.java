package com.galrato.app.wifipro.utils;

import android.net.wifi.ScanResult;

/**
 * 扫描到的一个 wifi
 */
public class AccessPoint {
    public String ssid;
    public String bssid;
    public int frequency;
    public int rssi;
    public String mCapabilities;
    private String password;
    private boolean active;

    public AccessPoint(ScanResult result, boolean active) {
        ssid = result.SSID;
        bssid = result.BSSID;
        frequency = result.frequency;
        rssi = result.level;
        mCapabilities = result.capabilities;
        this.active = active;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    /** 是否是当前连着的 wifi */
    public boolean isActive() {
        return active;
    }
}
