/*
 * Draws a pill-shaped horizontal progress bar: a full-width rounded background, then a filled part
 * whose width is proportional to progress over max. Either layer uses a solid paint color, or a
 * gradient once both of its gradient colors are nonzero. Only setProgress requests a redraw; the
 * color and max setters take effect on the next draw.
 */
package com.galrato.app.wifipro.request.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class LineProgress extends View {

    private int mMaxProgress = 100;
    private int mProgress = 0;
    private Paint mBackgroundPaint, mProgressPaint;
    private int mViewWidth, mViewHeight;

    private int mBgStartcolor, mBgEndcolor, mPStartcolor, mPEndcolor;

    public LineProgress(Context context) {
        this(context, null);
    }

    public LineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setColor(Color.GRAY);
        // Clears any view background so only the drawn bar is visible.
        setBackgroundResource(0);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(Color.YELLOW);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A color value of 0 counts as unset, so fully transparent black cannot serve as a
        // gradient end.
        if (mBgStartcolor != 0 && mBgEndcolor != 0) {
            LinearGradient lg = new LinearGradient(0, 0, mViewWidth, mViewHeight, mBgStartcolor,
                    mBgEndcolor, Shader.TileMode.CLAMP);
            mBackgroundPaint.setShader(lg);
        }
        RectF mBgRect = new RectF(0, 0, mViewWidth, mViewHeight);
        // The corner radius is half the height, which makes the ends semicircles; integer division
        // rounds odd heights down.
        canvas.drawRoundRect(mBgRect, mViewHeight / 2, mViewHeight / 2, mBackgroundPaint);//背景
        // For width 300, progress 40 and max 100: 300 * 0.4 + 0.5 = 120.5, truncated to 120
        // pixels.
        int progressWidth = (int) (mViewWidth * (mProgress * 1.0f / mMaxProgress) + 0.5);
        if (mPStartcolor != 0 && mPEndcolor != 0) {
            LinearGradient lg = new LinearGradient(0, 0, progressWidth, mViewHeight, mPStartcolor,
                    mPEndcolor, Shader.TileMode.CLAMP);
            mProgressPaint.setShader(lg);
        }
        // A fill no wider than the bar is tall cannot hold its rounded ends, so it is drawn as a
        // circle of diameter progressWidth. For example, height 20 and fill 10 gives radius 5
        // centred at (5, 10); at progress 0 the radius is 0 and nothing shows.
        if (progressWidth <= mViewHeight) {
            canvas.drawCircle(progressWidth / 2, mViewHeight/2, progressWidth / 2, mProgressPaint);
        } else {
            RectF mProgressRect = new RectF(0, 0, progressWidth, mViewHeight);
            canvas.drawRoundRect(mProgressRect, mViewHeight / 2, mViewHeight / 2, mProgressPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        invalidate();
    }

    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        // Clamped against the max in force at this moment, so call setMaxProgress first.
        if (progress > mMaxProgress) {
            progress = mMaxProgress;
        }
        mProgress = progress;
        invalidate();
    }

    public void setMaxProgress(int progress) {
        // Does not re-clamp the current progress or request a redraw.
        mMaxProgress = progress;
    }

    public void setBgColor(int color) {
        // Has no visible effect while a gradient shader is installed on this paint, because the
        // shader takes precedence over the color.
        mBackgroundPaint.setColor(color);
    }

    public void setShaderBgColor(int start, int end) {
        // Only stored; the gradient itself is built during the next onDraw.
        mBgStartcolor = start;
        mBgEndcolor = end;
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
    }

    public void setShaderProgressColor(int start, int end) {
        mPStartcolor = start;
        mPEndcolor = end;
    }


}
