/*
 * Base class for ad components that receive events through the handle filter method. It keeps only
 * events whose AdResult request has the same uniqueId as the component's own AdRequest, and passes
 * them to the subclass's handleEvent with the unwrapped data.
 */
package com.galrato.c.factory;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.PriorityFilter;
import com.galrato.c.common.lifecycle.Recyclable;
import com.galrato.c.common.log.Logger;
import com.galrato.c.services.cloudcache.model.AdResult;

public abstract class AdComponent extends Recyclable implements PriorityFilter {
    protected AdRequest adRequest;

    public AdComponent(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public final boolean handle(Event message) {
        // A recycled component returns false without reading the event.
        if (isRecycled()) {
            Logger.d("ADLER", "recld");
            return false;
        }
        final String action = message.action;
        // The parameter must be an AdResult with a non-null request, otherwise the cast or the
        // uniqueId lookup below throws.
        AdResult request = (AdResult) message.getParam();
        Object data = message.data != null ? message.data.get() : null;

        // only events that belong to this component's request are handled here
        if (request.request.uniqueId.equals(adRequest.uniqueId)) {
            Logger.d("ADLER", "handletinIner eter , acon = " +  action + " , aTpe = " + request.request.adType + " , reqsd = " + adRequest.uniqueId);
            return handleEvent(action, request, data, message);
        }
        // Events for other requests return true without reaching handleEvent.
        return true;
    }

    @Override
    public boolean recycle() {
        super.recycle();
        return true;
    }

    public abstract boolean handleEvent(final String action, AdResult request, Object data, Event event);
}
