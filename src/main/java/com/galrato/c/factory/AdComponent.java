package com.galrato.c.factory;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.PriorityFilter;
import com.galrato.c.common.lifecycle.Recyclable;
import com.galrato.c.common.log.Logger;

public abstract class AdComponent extends Recyclable implements PriorityFilter {
    protected AdRequest config;

    public AdComponent(AdRequest config) {
        this.config = config;
    }

    @Override
    public final boolean handle(Event message) {
        if (isRecycled()) {
            Logger.d("ADLER", "recld");
            return false;
        }
        final String action = message.action;
        com.galrato.c.engine.request.model.AdRequest request = (com.galrato.c.engine.request.model.AdRequest) message.getParam();
        Object data = message.data != null ? message.data.get() : null;

        // only events that belong to this component's request are handled here
        if (request.request.uniqueId.equals(config.uniqueId)) {
            Logger.d("ADLER", "handletinIner eter , acon = " +  action + " , aTpe = " + request.request.adType + " , reqsd = " + config.uniqueId);
            return handleRequest(action, request, data, message);
        }
        return true;
    }

    @Override
    public boolean recycle() {
        super.recycle();
        return true;
    }

    public abstract boolean handleRequest(final String action, com.galrato.c.engine.request.model.AdRequest request, Object data, Event event);
}
