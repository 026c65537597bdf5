package com.galrato.debugoverlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.galrato.c.ad.AdType;
import com.galrato.c.adview.core.CachedAdView;
import com.galrato.c.v.c.overlay.Bounds;
import com.galrato.c.adview.core.overlay.Point;
import com.galrato.c.a.util.DeviceInfo;
import com.galrato.config.AdConfig;
import com.galrato.services.ServiceLocator;
import com.galrato.c.f.cloudcache.AdDisplayController;
import com.galrato.c.f.cloudcache.TouchAdController;
import com.galrato.c.services.cloudcache.model.AdResult;

import java.util.List;

/**
 * Draws touch debugging shapes over an ad: the ad bounds, the last touch rect, the recorded touch
 * points, and a circle around the last point.
 */
class DebugView extends View {

    Paint boundsPaint = new Paint();
    Paint routePaint = new Paint();
    Paint pointPaint = new Paint();
    Paint circlePaint = new Paint();
    Paint textPaint = new Paint();
    Paint labelPaint = new Paint();
    Paint highlightPaint = new Paint();
    AdResult adUnit = null;

    ViewGroup parentGroup;
    Bounds currentRect;
    int viewWidth, viewHeight;
    int yOffset = 0;

    /**
     * offset is added to every recorded point's y before drawing.
     */
    public DebugView(Context context, ViewGroup group, AdResult adUnit, Bounds currentRect, int vw, int vh, int offset) {
        super(context);
        this.adUnit = adUnit;
        this.currentRect = currentRect;
        parentGroup = group;
        viewWidth = vw;
        viewHeight = vh;
        yOffset = offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Read on every draw, so turning the flag off hides the shapes on the next redraw.
        if(!AdConfig.getInstance().ipLogEnabled) return;

        AdDisplayController touchController = ServiceLocator.getServiceUnchecked(AdDisplayController.class);
        routePaint.setColor(DeviceInfo.withAlpha(Color.BLUE, 0.3f));
        boundsPaint.setColor(DeviceInfo.withAlpha(Color.RED, 0.3f));

        circlePaint.setColor(Color.RED);
        circlePaint.setStrokeWidth(5);
        circlePaint.setStyle(Paint.Style.STROKE);

        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(DeviceInfo.scaledSize(getContext(), 25.0));

        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(DeviceInfo.scaledSize(getContext(), 11.0));

        if (AdConfig.getInstance().drawCells) {
            CachedAdView adState = touchController.getAdState(adUnit.request);
            if (null != adState && adState.isClosed()) {
                // Points are drawn only once the ad state is closed. Each is a 5-pixel square, and
                // null entries are skipped.
                final List<Point> lastPoints = TouchAdController.pointList;
                int ls = lastPoints.size();
                Point pt;
                for (int i = 0; i < ls; i++) {
                    pt = lastPoints.get(i);
                    if (null != pt) {
                        // Information-flow points are shifted by the ad's left edge. For example,
                        // point (10, 20) with left 100 and offset 0 gives a square from (110, 20)
                        // to (115, 25).
                        if (AdType.INFORMATION_FLOW == adUnit.request.adType && null != currentRect) {
                            canvas.drawRect(pt.x + currentRect.left, pt.y + yOffset, pt.x + currentRect.left + 5, pt.y + yOffset + 5, textPaint);
                        } else
                            canvas.drawRect(pt.x, pt.y + yOffset, pt.x + 5, pt.y + yOffset + 5, textPaint);
                    }
                }
            }
        }

        // currentRect is required here even though the branch above tolerates null.
        canvas.drawRect(currentRect.left, currentRect.top, currentRect.right, currentRect.bottom, boundsPaint);
        if (null != TouchAdController.lastRect) {
            canvas.drawRect(TouchAdController.lastRect.left, TouchAdController.lastRect.top, TouchAdController.lastRect.right, TouchAdController.lastRect.bottom, routePaint);
        }
        if (null != TouchAdController.lastPoint) {
            // The circle's radius is swipeThreshold, in the same units as the point, and the
            // 2-pixel square marks the point itself.
            canvas.drawCircle(TouchAdController.lastPoint.x, TouchAdController.lastPoint.y,
                    TouchAdController.swipeThreshold, circlePaint);
            canvas.drawRect(TouchAdController.lastPoint.x, TouchAdController.lastPoint.y,
                    TouchAdController.lastPoint.x + 2, TouchAdController.lastPoint.y + 2, circlePaint);
        }

    }
}
