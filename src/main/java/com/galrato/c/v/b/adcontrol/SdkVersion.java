/*
 * Returns the ad SDK's reported version string parsed as a double.
 */
package com.galrato.c.v.b.adcontrol;

import com.qq.e.comm.managers.status.SDKStatus;

public final class SdkVersion {

    public static double getSdkVersion() {
        return Double.valueOf(SDKStatus.getSDKVersion());
    }
}
