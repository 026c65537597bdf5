package com.galrato.c.v.c.overlay;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galrato.c.common.log.Logger;

/**
 * 手势日志: 只记录, 不消费任何事件.
 */
public class GestureLogListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public void onLongPress(MotionEvent event) {
        Logger.debug("GESTURELOG", "onLongPress " + event);
    }
}
