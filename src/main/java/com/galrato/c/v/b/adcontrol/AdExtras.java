/*
 * Holds string extras for an ad in a map, built by chaining calls on one instance that create() or
 * ofRequest() makes. withMaterialId uses the ad result from ofRequest() to look up its slot's
 * config through the service locator and stores the config's variant under "ext.MATERIAL_ID".
 * getStringExtra reads values back.
 */
package com.galrato.c.v.b.adcontrol;

import android.text.TextUtils;

import com.galrato.config.CidConfig;
import com.galrato.services.ServiceLocator;
import com.galrato.c.f.cloudcache.AdConfigStore;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.interfaces.STTAdExtras;
import com.galrato.c.interfaces.exception.STTException;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 广告相关的额外扩展功能实现
 */
public final class AdExtras implements STTAdExtras {

    private final Map<String, String> extras = new HashMap<>();
    private AdResult request;

    private AdExtras() {
    }

    public static AdExtras ofRequest(AdResult request) {
        AdExtras extras = new AdExtras();
        extras.request = request;
        return extras;
    }

    public static AdExtras create() {
        return new AdExtras();
    }

    public AdExtras putExtra(String key, String value) {
        extras.put(key, value);
        return this;
    }

    public AdExtras withMaterialId() {

        // Instances made by create() have no request, so this adds nothing.
        if (request == null) {
            return this;
        }

        try {

            AdConfigStore store = (AdConfigStore) ServiceLocator.getService(AdConfigStore.class);
            CidConfig config = store.getCidConfig(request.request.adSlot);

            if (!config.isEmpty()) {

                String cid = config.variant;

                if (!TextUtils.isEmpty(cid)) {
                    putExtra("ext.MATERIAL_ID", cid);
                }
            }
        } catch (STTException e) {
            // If the lookup throws STTException, the stack trace is printed and the extras stay as
            // they were.
            e.printStackTrace();
        }

        return this;
    }

    @Override
    public String getStringExtra(String key, String defaultValue) {

        if (extras.size() == 0) {
            return defaultValue;
        }

        if (extras.containsKey(key)) {

            String val = extras.get(key);

            // A key mapped to null or "" falls through to defaultValue, just like a missing key.
            if (!TextUtils.isEmpty(val)) {
                return val;
            }
        }

        return defaultValue;
    }
}
