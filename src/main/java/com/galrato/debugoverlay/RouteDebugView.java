package com.galrato.debugoverlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;

import com.galrato.c.v.c.overlay.Bounds;
import com.galrato.c.a.util.DeviceInfo;
import com.galrato.config.AdConfig;
import com.galrato.c.f.cloudcache.TouchAdController;
import com.galrato.c.services.cloudcache.model.AdResult;

import java.util.List;

public final class RouteDebugView extends DebugView {

     Paint crossPaint = new Paint();
     Paint borderPaint = new Paint();
     Paint fillPaint = new Paint();
     Paint pathPaint = new Paint();

     Bounds adRect;
     Bounds primaryRect;
     List<Bounds> waypoints;

    public RouteDebugView(Context context, ViewGroup group, AdResult adUnit, Bounds primaryRect, List<Bounds> waypoints, Bounds secondaryRect) {
        super(context, group, adUnit, primaryRect, primaryRect.getWidth(), primaryRect.getHeight(), primaryRect.top);
        this.primaryRect = primaryRect;
        adRect = secondaryRect;
        this.waypoints = waypoints;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(!AdConfig.getInstance().ipLogEnabled) return;

        fillPaint.setColor(DeviceInfo.withAlpha(Color.BLACK, 0.3f));
        canvas.drawRect(primaryRect.left, primaryRect.top, primaryRect.right, primaryRect.bottom, fillPaint);

        if (null != adRect) {
            pathPaint.setColor(DeviceInfo.withAlpha(Color.BLUE, 0.6f));
            canvas.drawRect(adRect.left, adRect.top, adRect.right, adRect.bottom, pathPaint);
        }

        if (null != waypoints && waypoints.size() > 0) {
            for (int i = 0; i < waypoints.size(); i++) {
                Bounds current = waypoints.get(i);
                pathPaint.setColor(DeviceInfo.withAlpha(Color.BLUE, 0.6f));
                canvas.drawRect(current.left, current.top, current.right, current.bottom, pathPaint);
            }
        }

        int x = TouchAdController.lastX;
        int y = TouchAdController.lastY;
        crossPaint.setColor(Color.BLUE);
        canvas.drawRect(x, y, x + 20, y + 20, crossPaint);

        int top = primaryRect.top;
        int left = primaryRect.left;
        int right = primaryRect.right;
        borderPaint.setColor(Color.RED);
        //top
        canvas.drawRect(left, top, right, top + 10, borderPaint);
        //left
        canvas.drawRect(left, top, left + 10, top + primaryRect.getHeight(), borderPaint);
        //right
        canvas.drawRect(right - 10, top, right, top + primaryRect.getHeight(), borderPaint);
        //bottom
        canvas.drawRect(left, top + primaryRect.getHeight() - 10, right, top + primaryRect.getHeight(), borderPaint);
    }
}
