// 优量汇(GDT) SDK com.qq.e.comm.managers.status.SDKStatus 的替身：替身自己的版本号（项目按 double 解析）
package com.qq.e.comm.managers.status;

public class SDKStatus {

    public static String getSDKVersion() {
        return "4.5";
    }
}
