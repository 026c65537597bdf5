package com.galrato.c.v.c.overlay;

/**
 * 点击位置.
 */
public final class FloatPoint {

    public final float offsetX;
    public final float offsetY;

    public FloatPoint(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
