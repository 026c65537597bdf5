/*
 * A ScrollView whose measured height can be capped. When maxHeight is positive, onMeasure replaces
 * the parent's height spec with an AT_MOST spec of that size. Content shorter than the cap then
 * wraps, and taller content scrolls within it.
 */
package com.galrato.app.wifipro.request.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {

    private static final String TAG = "MaxHeightScrollView";

    /**
     * In pixels; zero, the default, or a negative value means no cap.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            try {
                // The parent's own height limit is dropped here, so the view may ask for up to
                // maxHeight even when the parent offered less.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
