package com.galrato.sdk.adview.core;

import android.app.Activity;
import android.view.View;

import com.galrato.c.a.util.JsonParams;
import com.galrato.c.adview.core.AdDelivery;
import com.galrato.c.common.lifecycle.AdResource;
import com.galrato.c.services.cloudcache.model.AdResult;

/**
 * 一次广告展示的会话: 请求、展示它的视图和 Activity.
 */
public interface AdViewHolder extends JsonParams, AdResource {

    AdResult getRequestEvent();

    AdDelivery getDelivery();

    Activity getActivity();

    View getView();

    View getContentView();

    String getAdId();

    String getTypeName();

    String getSplashTypeName();

    Object getNativeObject();

    void render();

    void setContainer(View container);
}
