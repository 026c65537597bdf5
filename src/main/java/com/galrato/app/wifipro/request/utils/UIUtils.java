/*
 * Scales design sizes to the current screen. A single lazily created instance records the screen's
 * shorter side as width and its longer side as height, keeps a copy in screensize, and may replace
 * the standard design size from configuration. The scaling getters multiply a design value by the
 * ratio of screen size to standard size. STANDARD_WIDTH and STANDARD_HEIGHT are static, so every
 * caller shares them.
 */
package com.galrato.app.wifipro.request.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class UIUtils {
    /**
     * Design width that values passed to the scaling getWidth overloads are measured against; the
     * constructor may overwrite it.
     */
    public static int STANDARD_WIDTH = 768;//标准宽度
    public static int STANDARD_HEIGHT = 1280;//标准高度
    public float displayMetricsWidth;
    public float displayMetricsHeight;

    /**
     * Created by the first getInstance call using that call's context; contexts passed later are
     * ignored.
     */
    private static UIUtils uIUtils;

    private int[] screensize =new int[2];
    /**
     * 获取UIUtil
     *
     * @param context
     * @return
     */
    public synchronized static UIUtils getInstance(Context context) {
        if (uIUtils == null) {
            uIUtils = new UIUtils(context);
        }
        return uIUtils;
    }

    public static UIUtils getInstace(View v) {
        return UIUtils.getInstance(v.getContext());
    }

    public static UIUtils getInstace(ViewGroup v) {
        return UIUtils.getInstance(v.getContext());
    }

    private UIUtils(Context context) {
        if (displayMetricsWidth == 0 || displayMetricsHeight == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // 屏幕宽度
            if (dm.widthPixels < dm.heightPixels) {
                displayMetricsWidth = dm.widthPixels;
                displayMetricsHeight = dm.heightPixels;
            } else {
                displayMetricsWidth = dm.heightPixels;
                displayMetricsHeight = dm.widthPixels;
            }
            screensize[0] = (int) displayMetricsWidth;
            screensize[1] = (int) displayMetricsHeight;
            // Both keys must be present to replace the standards; a value that is not an integer
            // makes Integer.valueOf throw.
            if (BaseDefaultConfigUtil.getInstance().getValue(BaseDefaultConfig.standardWidth) != null && BaseDefaultConfigUtil.getInstance().getValue(BaseDefaultConfig.standardHeight) != null) {
                STANDARD_WIDTH = Integer.valueOf(BaseDefaultConfigUtil.getInstance().getValue(BaseDefaultConfig.standardWidth));
                STANDARD_HEIGHT = Integer.valueOf(BaseDefaultConfigUtil.getInstance().getValue(BaseDefaultConfig.standardHeight));
            }
        }
    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public int getWidth() {
        return (int) displayMetricsWidth;
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    public int getHeight() {
        return (int) displayMetricsHeight;
    }

    /**
     * 获取适配后的宽度
     *
     * @param width
     * @return
     */
    public float getWidth(float width) {
        return width * displayMetricsWidth / UIUtils.STANDARD_WIDTH;
    }

    /**
     * 获取适配后的宽度
     *
     * @param width
     * @return
     */
    public int getWidth(int width) {
        // Example: on a 1080-pixel-wide screen with the standard 768, getWidth(100) is 100 * 1080
        // / 768 = 140.625, which rounds to 141.
        return Math.round(width * displayMetricsWidth / UIUtils.STANDARD_WIDTH);
    }

    /**
     * 获取适配后的高度
     *
     * @param height
     * @return
     */
    public float getHeight(float height) {
        return height * displayMetricsHeight / UIUtils.STANDARD_HEIGHT;
    }

    /**
     * 获取适配后的高度
     *
     * @param height
     * @return
     */
    public int getHeight(int height) {
        // Example: on a 1920-pixel-high screen with the standard 1280, getHeight(100) is 100 *
        // 1920 / 1280 = 150.
        return Math.round(height * displayMetricsHeight / UIUtils.STANDARD_HEIGHT);
    }

        /**
     * 获取屏幕大小 0：width 1:height
     *
     * @return
     */
    public int[] getScreenSize(){
        // Returns the instance's own array, not a copy, so a caller's change is seen by every
        // later caller.
        return screensize;
    }

}
