package com.galrato.c.ad;

import java.util.HashMap;

@Deprecated
public final class ConfigHolder {

    public static final ConfigHolder INSTANCE = new ConfigHolder();
    private boolean enabled = false;
    private int state = -1;
    private HashMap<String, Object> params = new HashMap<>();

    private ConfigHolder() {
    }

}
