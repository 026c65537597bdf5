package com.galrato.c.a.util;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.galrato.c.core.network.NetworkInfo2;

/**
 * 屏幕与网络信息
 */
public final class DeviceInfo {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getNetworkType(Context context) {
        return NetworkInfo2.getNetworkType(context);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float scaledSize(Context context, double sp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (float) (sp * dm.scaledDensity);
    }

    public static int withAlpha(int color, float alpha) {
        return Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int[] arrayOf(int... values) {
        return values;
    }

    /**
     * 参数槽位
     */
    public static final class ParamSlot {
    }
}
