// 热云(Reyun) TrackingIO SDK com.reyun.tracking.sdk.Tracking 的替身：不上报，事件只写日志
package com.reyun.tracking.sdk;

import android.util.Log;

public class Tracking {

    public static void setEvent(String eventName) {
        Log.i("Tracking", "setEvent " + eventName);
    }
}
