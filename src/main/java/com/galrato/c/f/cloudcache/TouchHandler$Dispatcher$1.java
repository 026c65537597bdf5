package com.galrato.c.f.cloudcache;

import android.app.Activity;

import com.galrato.c.adview.core.BaseAdAdapter;
import com.galrato.c.service.cloudcache.model.AdLoadInfo;

final class TouchHandler$Dispatcher$1 extends BaseAdAdapter {

    private final AdLoadInfo request;
    private final TouchHandler.Dispatcher touchHandler;

    TouchHandler$Dispatcher$1(TouchHandler.Dispatcher dispatcher, AdLoadInfo loadInfo) {
        touchHandler = dispatcher;
        request = loadInfo;
    }

    @Override
    public final AdLoadInfo getRequestEvent() {
        return request;
    }

    @Override
    public final Activity getActivity() {
        return this.request.source.activity;
    }
}
