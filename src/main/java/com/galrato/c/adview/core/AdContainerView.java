package com.galrato.c.adview.core;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 开屏等广告的容器视图.
 */
public class AdContainerView extends FrameLayout {

    public AdContainerView(Context context) {
        super(context);
    }

    public int getAdWidth() {
        return getWidth();
    }

    public int getAdHeight() {
        return getHeight();
    }
}
