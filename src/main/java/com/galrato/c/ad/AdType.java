package com.galrato.c.ad;

/**
 * 广告类型
 */
public final class AdType {

    //闪屏广告
    public static final AdType SPLASH = new AdType(2, "splash");

    public static final AdType INFORMATION_FLOW = new AdType(4, "informationFlow");

    public static final AdType MULTI = new AdType(8, "multi");
    //横幅广告
    public static final AdType BANNER = new AdType(1, "banner");

    public static final AdType INTERSTITIAL = new AdType(3, "interstitial");

    public static final AdType REWARD_VIDEO = new AdType(5, "reward_video");

    public static final AdType REWARD_VIDEO_DOWNLOAD = new AdType(6, "reward_video_download");

    public static final AdType FULL_SCREEN_VIDEO = new AdType(7, "full_screen_video");


    public static final AdType UNKNOWN = new AdType(-1, "unknow");

    public final int id;
    public final String label;

    private AdType(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
