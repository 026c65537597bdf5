/*
 * Feed ad contract that exposes its current view and renders with or without an activity, while
 * being both an ad resource and ad data.
 */
package com.galrato.c.interfaces.feedlist;

import android.app.Activity;
import android.view.View;

import com.galrato.c.common.lifecycle.AdResource;

public interface STTAdView extends AdResource, STTAdData {


    /**
     * 获取正在使用的View
     * @return 使用的View
     */
    View getView();

    /**
     * 渲染方法
     */
    void render();

    /**
     * 渲染方法
     *
     * @param activity 渲染所用的activity
     */
    void render(Activity activity);

}
