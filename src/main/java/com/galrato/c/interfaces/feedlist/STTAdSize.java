package com.galrato.c.interfaces.feedlist;

/**
 * 广告视图大小
 */
public final class STTAdSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final STTAdSize AUTO = new STTAdSize(FULL_WIDTH, AUTO_HEIGHT);

    /**
     * 广告的宽度
     */
    private int adWidth;
    /**
     * 广告高度
     */
    private int adHeight;

    /**
     * 创建一个广告大小
     *
     * @param adWidth  px
     * @param adHeight px
     */
    public STTAdSize(int adWidth, int adHeight) {
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    /**
     * 获取广告宽
     *
     * @return px
     */
    public final int getAdWidth() {
        return adWidth;
    }

    /**
     * 获取广告高
     *
     * @return px
     */
    public final int getAdHeight() {
        return adHeight;
    }

}
