package com.galrato.c.v.b.splashad;

import android.content.pm.PackageInfo;

import com.galrato.c.ad.AdSdk;

import java.io.File;

/**
 * 读取安装包的包名.
 */
public final class ApkParser {

    private PackageInfo packageInfo;

    public static ApkParser parse(File apkFile) {
        ApkParser parser = new ApkParser();
        parser.packageInfo = AdSdk.getAppContext().getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
        return parser;
    }

    public final boolean isValid() {
        return packageInfo != null;
    }

    public final String getPackageName() {
        return packageInfo == null ? null : packageInfo.packageName;
    }
}
