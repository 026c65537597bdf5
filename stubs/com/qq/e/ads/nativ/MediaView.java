// 优量汇(GDT) SDK com.qq.e.ads.nativ.MediaView 的替身：放视频的容器视图（由布局 inflate）
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
