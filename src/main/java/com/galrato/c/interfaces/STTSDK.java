package com.galrato.c.interfaces;

import android.content.Context;

import com.galrato.c.common.log.Logger;
import com.galrato.c.ad.AdSdk;

public class STTSDK {
    public static final void init(Context context) {
        STTSdkConfig config = new STTSdkConfig.Builder().setAppName(context.getPackageName()).build();
        init(context, config);
    }

    public static final void init(Context context, STTSdkConfig config) {
        Logger.d("STTREQ", "iitetr");
        if (!AdSdk.hasContext()) {
            AdSdk.init(context, config);
        } else {
            AdSdk.resetInitialized();
        }
    }
}
