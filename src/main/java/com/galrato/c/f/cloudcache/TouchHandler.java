package com.galrato.c.f.cloudcache;

import android.app.Activity;

import com.galrato.c.adview.core.BaseAdAdapter;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.sdk.adview.core.AdViewHolder;

final class TouchHandler {

    static final class Dispatcher {

        // 为一次请求建立会话
        final AdViewHolder createSession(final AdResult loadInfo) {
            return new BaseAdAdapter() {
                @Override
                public final AdResult getRequestEvent() {
                    return loadInfo;
                }

                @Override
                public final Activity getActivity() {
                    return loadInfo.request.activity;
                }
            };
        }
    }
}
