package com.galrato.c.adview.core;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.v.view.DrawListener;

/**
 * 包住广告视图的容器; 触摸事件照常传递, 只在第一次绘制时通知 DrawListener.
 */
public class TouchSlopHandler extends FrameLayout {

    public boolean ready;
    private AdResult request;
    private DrawListener drawListener;

    public TouchSlopHandler(Context context) {
        super(context);
    }

    public final void bindRequest(AdResult request) {
        this.request = request;
    }

    public final void setDrawListener(DrawListener listener) {
        drawListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!ready) {
            ready = true;
            if (drawListener != null) {
                drawListener.onFirstDraw();
            }
        }
    }
}
