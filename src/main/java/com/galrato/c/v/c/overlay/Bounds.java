package com.galrato.c.v.c.overlay;

/**
 * 矩形区域(像素).
 */
public final class Bounds {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public static Bounds of(int left, int top, int right, int bottom) {
        Bounds bounds = new Bounds();
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
        return bounds;
    }

    public final int getWidth() {
        return right - left;
    }

    public final int getHeight() {
        return bottom - top;
    }

    @Override
    public String toString() {
        return "Bounds(" + left + ", " + top + " - " + right + ", " + bottom + ")";
    }
}
