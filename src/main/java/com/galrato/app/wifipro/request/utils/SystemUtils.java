/*
 * Builds a device identifier and reads the app's version name. getUniqueIdentificationCode joins
 * the Android ID with build properties and passes the result to toMD5, which hashes it to a
 * 16-character hex string. getVersionName reads this package's versionName and falls back to
 * "0.0.0".
 */
package com.galrato.app.wifipro.request.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SystemUtils {

    public static String getUniqueIdentificationCode(Context context) {
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // From Android O onward Build.SERIAL is left out, so only brand and model are appended.
        androidId += Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.BRAND + Build.MODEL : Build.SERIAL + Build.BRAND + Build.MODEL;
        return toMD5(androidId);
    }

    private static String toMD5(String androidId) {
        MessageDigest md5Digest = null;
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] digest = md5Digest.digest(androidId.getBytes());
        StringBuilder sb = new StringBuilder();
        int hex;
        for (int i = 0 ; i < digest.length ; ++i) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString yields
            // "ff" and not a sign-extended int.
            hex = digest[i]&0xFF;
            String hexStr = Integer.toHexString(hex);
            // Values below 16 give a single digit and are padded with a leading 0, so each byte
            // adds exactly two characters.
            if(hexStr.length() < 2){
                sb.append(0);
            }
            sb.append(hexStr);
        }
        // The 16-byte digest gives 32 hex characters, and the middle 16, indexes 8 through 23, are
        // returned.
        return sb.toString().substring(8, 24);
    }

    public static String getVersionName(Context context){
        String version = "0.0.0";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
            // An empty or null versionName falls through to the final return.
            if(version != null && version.length() > 0){
                return version;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return version;
    }
}
