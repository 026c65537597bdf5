package com.galrato.c.ad;

/**
 * 广告提供者
 */
public final class AdProvider {
    public static final AdProvider DEFAULT = new AdProvider(2, "DEFAULT");
    public static final AdProvider SDK = new AdProvider(2, "SDK");

    public static final AdProvider API = new AdProvider(1, "API");

    private final int level;
    private final String name;

    private AdProvider(int level, String name) {
        this.level = level;
        this.name = name;
    }
}
