package com.galrato.c.adview.core;

import android.app.Activity;
import android.view.View;

import com.galrato.c.a.util.JsonAppender;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.sdk.adview.core.AdViewHolder;

/**
 * 会话的默认实现, 子类只覆盖自己知道的部分.
 */
public abstract class BaseAdAdapter extends JsonAppender implements AdViewHolder {

    protected View container;
    private AdResult request;
    private AdDelivery delivery;
    private Activity activity;
    private View contentView;
    private View view;
    private View[] views;

    public BaseAdAdapter() {
    }

    public BaseAdAdapter(AdResult request, AdDelivery delivery, Activity activity) {
        this(request, activity, null, null, delivery);
    }

    public BaseAdAdapter(AdResult request, Activity activity, View contentView, View view, AdDelivery delivery) {
        this.request = request;
        this.activity = activity;
        this.contentView = contentView;
        this.view = view;
        this.delivery = delivery;
    }

    public final void setViews(View[] views) {
        this.views = views;
    }

    @Override
    public AdResult getRequestEvent() {
        return request;
    }

    @Override
    public AdDelivery getDelivery() {
        return delivery;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public View getView() {
        if (view == null && views != null && views.length > 0) {
            return views[0];
        }
        return view;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public String getTypeName() {
        return toString();
    }

    @Override
    public String getSplashTypeName() {
        return toString();
    }

    @Override
    public Object getNativeObject() {
        return null;
    }

    @Override
    public void render() {
    }

    @Override
    public void setContainer(View container) {
        this.container = container;
    }

    @Override
    public boolean recycle() {
        super.recycle();
        request = null;
        delivery = null;
        activity = null;
        contentView = null;
        view = null;
        views = null;
        container = null;
        return true;
    }
}
