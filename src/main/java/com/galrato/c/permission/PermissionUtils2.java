package com.galrato.c.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils2 {
    private static final String TAG = PermissionUtils2.class.getSimpleName();

    protected PermissionUtils2() {
    }

    public static boolean isRuntimePermissionSupported(Context aContext) throws PackageManager.NameNotFoundException
    {
        boolean supported = false;
        String packageName = aContext.getPackageName();
        PackageManager packageManager = aContext.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

        if (packageInfo != null)
        {
            int targetSDKVersion = packageInfo.applicationInfo.targetSdkVersion;
            int currentVersion = Build.VERSION.SDK_INT;

            if (targetSDKVersion >= 23 && currentVersion >= 23)
            {
                supported = true;
            }
        }

        return supported;
    }
    public static boolean hasReadPhoneStatePermission(Context context){
        boolean granted = true;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                int permission = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return granted;
    }
    public static boolean hasWriteStoragePermission(Context context){
        boolean granted = true;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                int permission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return granted;
    }
}
