/*
 * Builds a JSON object naming the SDK version, app package, app version and device id, plus one
 * caller-given key and value.
 */
package com.galrato.c.f.info;

import android.content.Context;
import android.text.TextUtils;

import com.galrato.c.ad.AdSdk;
import com.galrato.config.AdConfig;
import com.galrato.c.core.common.AppInfo;
import com.galrato.c.core.common.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class InfoBuilder {
    /**
     * Needs AdSdk's app context and at least one entry in each array, since index 0 is read
     * without a check. An empty key adds nothing.
     */
    public static JSONObject build(String[] keys, String[] values) throws JSONException {
        Context appContext = AdSdk.getAppContext();
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("svn", AdConfig.getInstance().sdkVersion);
        jSONObject.put("apn", appContext.getPackageName());
        jSONObject.put("apv", AppInfo.getAppVersion(appContext));
        jSONObject.put("did", DeviceUtils.getDeviceId());
        // only the first key/value pair is added
        for (int i = 0; i <= 0; i++) {
            String key = keys[0];
            String value = values[0];
            if (!TextUtils.isEmpty(key)) {
                jSONObject.put(key, value);
            }
        }
        return jSONObject;
    }
}
