/*
 * Declares an ad item that is at once a resource, ad data and a View binder, tagged by a type
 * code.
 */
package com.galrato.c.interfaces.feedlist;

import android.view.View;

import com.galrato.c.common.lifecycle.AdResource;

public interface STTMultiAdData extends AdResource, STTAdData, STTAdDataBinder<View> {
    /**
     * 包含自渲染和模板
     */

    int TYPE_NATIVE = 0;

    int TYPE_VIEW = 1;

    /**
     * The caller's target type picks T, so no cast is written at the call site.
     */
    public <T extends STTAdData> T getAdData();

    int getAdDataType();

    public void resume();
}
