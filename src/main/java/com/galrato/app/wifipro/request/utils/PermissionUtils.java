/*
 * Wraps Android runtime permission checks behind one shared instance and reports outcomes through
 * an IPermissionsResult callback. chekPermissions either reports success at once or asks the
 * system with request code 100. The hosting activity must then forward its result to
 * onRequestPermissionsResult. That method routes denied permissions to the guide or forbid
 * callback, depending on the static showSystemSetting flag. The callback is held in the singleton
 * between those two calls, so a newer chekPermissions call replaces the one an earlier pending
 * request will report to.
 */
package com.galrato.app.wifipro.request.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galrato.app.wifipro.ACManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * Created lazily by getInstance, whose synchronization keeps two threads from each creating
     * one.
     */
    private static PermissionUtils permissionUtils;
    /**
     * onRequestPermissionsResult ignores any result whose request code differs from this value.
     */
    private final int mRequestCode = 100;//权限请求码
    /**
     * Set by every chekPermissions call and read later when the system's answer arrives.
     */
    private IPermissionsResult mPermissionsResult;
    /**
     * Static, so it affects every caller: true sends denials to showPermissionGuide, false sends
     * them to forbitPermissions.
     */
    public static boolean showSystemSetting = true;//是否支持显示系统设置权限设置窗口跳转
    /**
     * Request code for the app settings screen, so the activity can recognise that screen's return
     * in onActivityResult.
     */
    public static final int requestSetCode = 1001;

    private PermissionUtils() {
    }

    public synchronized static PermissionUtils getInstance() {
        if (permissionUtils == null)
            permissionUtils = new PermissionUtils();
        return permissionUtils;
    }


    /**
     * 检测权限
     *
     * @param activity         调用权限的activity
     * @param permissions      需要申请的权限
     * @param permissionResult 通过权限后的回调，处理你的逻辑
     */
    public void chekPermissions(Activity activity, String[] permissions, IPermissionsResult permissionResult) {
        // Stored before any early return so the later result path can still reach the callback.
        this.mPermissionsResult = permissionResult;
        // 6.0才用动态权限
        int sdkVersion = Build.VERSION.SDK_INT;
        // Before Android 6.0 permissions are granted at install time, so every requested
        // permission is reported as passed.
        if (sdkVersion < Build.VERSION_CODES.M) {
            if (permissionResult != null) {
                permissionResult.passPermissions(permissions);
            }
            return;
        }
        // 创建一个mPermissionList，逐个判断哪些权限是否已经申请
        List<String> mPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        // 有权限没有通过，需要申请
        if (mPermissionList.size() > 0) {
            // Requests the whole input array, including permissions already granted, not only
            // those collected above. The answer comes back through the activity's permission
            // result callback.
            ActivityCompat.requestPermissions(activity, permissions, mRequestCode);
        } else {
            // 说明权限都已经通过，可以做你想做的事情
            if (permissionResult != null) {
                permissionResult.passPermissions(permissions);
            }
        }
    }

    public boolean chekIfHadPermission(String permission){
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.M) {
            return true;
        }
        try {
            return ContextCompat.checkSelfPermission(ACManager.getAppManager().currentActivity(), permission) == PackageManager.PERMISSION_GRANTED;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Any exception from the check, for example when there is no current activity to check
        // against, is treated as granted.
        return true;
    }

    /**
     * 请求权限后回调的方法
     *
     * @param activity     是当前调用权限的activity
     * @param requestCode  本次请求权限的请求码
     * @param permissions  本次请求的权限
     * @param grantResults 本次权限申请的返回结果
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        //勾选了对话框中”Don’t ask again”的选项, 那么再也不会弹出权限申请对话框，我们需要提示用户进入设置页面打开该权限
        if (mRequestCode == requestCode) {
            boolean hasPermissionDismiss = false;
            List<String> denyPermissions = new ArrayList<>();
            // An empty grantResults array finds no denial, so control falls through to
            // passPermissions.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                    // Guards against a permissions array that is null or shorter than
                    // grantResults.
                    if (permissions != null && i < permissions.length) {
                        denyPermissions.add(permissions[i]);
                    }
                }
            }
            // 如果有没有被允许的权限
            if (hasPermissionDismiss) {
                if (showSystemSetting) {
                    if (mPermissionsResult != null) {
                        mPermissionsResult.showPermissionGuide(denyPermissions);
                    }
                } else {
                    if (mPermissionsResult != null) {
                        mPermissionsResult.forbitPermissions(denyPermissions);
                    }
                }
            } else {
                //权限已经都通过了，可以将程序继续打开了
                if (mPermissionsResult != null) {
                    mPermissionsResult.passPermissions(permissions);
                }
            }
        }
    }

    /**
     * 不再提示权限时的展示对话框
     */
    public void gotoAppPermissionSettings(Activity activity) {
        try {
            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            // Opens this app's system details page; any failure to start it is only printed.
            activity.startActivityForResult(intent, requestSetCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回权限的接口
     */
    public interface IPermissionsResult {

        /**
         * 通过了权限 回调
         */
        void passPermissions(String[] permissions);

        /**
         * 不显示系统权限设置界面的情况下  权限被拒绝回调
         */
        void forbitPermissions(List<String> permission);

        /**
         * 显示系统权限设置界面的情况下  权限被拒绝回调
         * 再跳转系统权限设置界面前回调，子类依然可以做一些操作
         */
        void showPermissionGuide(List<String> permission);
    }
}
