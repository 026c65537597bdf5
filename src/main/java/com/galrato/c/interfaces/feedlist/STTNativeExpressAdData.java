/*
 * Describes an ad item that is rendered before display: the caller runs a render method with
 * listeners and then gets the displayable View from getView.
 */
package com.galrato.c.interfaces.feedlist;

import android.app.Activity;
import android.view.View;

import com.galrato.c.common.lifecycle.AdResource;

/**
 * {@link STTNativeExpressAdData} 数据模型
 *
 */
public interface STTNativeExpressAdData extends AdResource, STTAdData {

    void render(Activity activity, STTNativeExpressAdListener listener);

    /**
     * Same as the shorter overload, but also takes a listener for video playback events.
     */
    void render(Activity activity, STTNativeExpressAdListener listener, STTNativeExpressAdMediaListener mediaListener);

    // 获取展示view
    View getView();
}
