/*
 * A FrameLayout subclass that adds no fields or behavior of its own.
 */
package com.galrato.c.interfaces.feedlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class STTMediaAdView extends FrameLayout {

    public STTMediaAdView(Context context) {
        super(context);
    }

    public STTMediaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each constructor only forwards its arguments to the matching FrameLayout constructor, so the
     * view can be built in code or inflated from XML.
     */
    public STTMediaAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
