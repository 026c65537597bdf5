// 优量汇(GDT) SDK com.qq.e.ads.nativ.widget.NativeAdContainer 的替身：包住自渲染广告视图的容器
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
