package com.galrato.c.adview.core;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.galrato.c.f.cloudcache.DebugLongPressDetector;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.c.v.view.DrawListener;

/**
 * 包住广告视图的容器; 触摸事件照常传递, 只在第一次绘制时通知 DrawListener.
 */
public class TouchSlopHandler extends FrameLayout {

    public boolean ready;
    private AdResult request;
    private DrawListener drawListener;
    /** 调试开关 (AdConfig.ipLogEnabled) 打开时由 AdDelivery 填入: 长按容器弹出这次展示的调试信息 */
    AdViewHolder debugSession;
    private DebugLongPressDetector debugDetector;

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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (debugSession != null) {
            if (debugDetector == null) {
                debugDetector = new DebugLongPressDetector();
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                debugDetector.setFirstTarget(debugSession).setSecondTarget(debugSession);
            }
            debugDetector.dispatchTouch(ev); // 只看, 不消费
        }
        return super.dispatchTouchEvent(ev);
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
