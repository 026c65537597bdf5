/*
 * Keeps one process-wide map of string overrides for BaseDefaultConfig entries; getValue looks up
 * an override by the entry's key and otherwise returns the entry's default.
 */
package com.galrato.app.wifipro.request.utils;

import java.util.HashMap;
import java.util.Map;

// 本类提供程序的默认配置
public class BaseDefaultConfigUtil {

    private static BaseDefaultConfigUtil appConfigUtil = null;
    private Map<String, String> configs = new HashMap<>();

    private BaseDefaultConfigUtil() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized BaseDefaultConfigUtil getInstance() {

        if (appConfigUtil == null)
            appConfigUtil = new BaseDefaultConfigUtil();

        return appConfigUtil;
    }

    public String getValue(BaseDefaultConfig config) {

        if (configs == null || config == null)
            return null;

        String configValue = configs.get(config.getKey());

        // A missing, empty or whitespace-only override returns the default; for example, "  "
        // stored under logRootDirName returns "log".
        return configValue == null || "".equals(configValue.trim())
                ? config.getDefaultValue() : configValue;
    }

    public void setValue(String key, String value) {

        if (configs == null || key == null)
            return;

        // A stored null value is later treated by getValue as absent.
        configs.put(key, value);
    }

}
