/*
 * Singleton filter that turns each event it handles into a report. It logs the event's action and
 * parameter, then passes them to ReportEvent.createError and reports the result.
 */
package com.galrato.c.f.report;

import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.a.task.event.IdGenerator;
import com.galrato.c.a.task.event.PriorityFilter;
import com.galrato.c.f.e.event.ReportEvent;

public final class GlobalEventReporter implements PriorityFilter {
    static GlobalEventReporter INSTANCE = new GlobalEventReporter();

    private GlobalEventReporter() {
    }

    public static GlobalEventReporter getInstance() {
        return INSTANCE;
    }

    @Override
    public final int getPriority() {
        // Recomputed on every call from the next id drawn, so it is not a fixed rank; an id of 3
        // gives 997.
        return 1000 - IdGenerator.nextId();
    }

    @Override
    public final boolean handle(Event event) {
        String action = event.action;
        // The parameter is cast to String, so any other non-null type throws ClassCastException.
        String message = (String) event.getParam();
        Logger.d("GlobalEventReporter", "handle global eventAction = " + action + " , message = " + message);
        ReportEvent.createError(message, action).report();
        // Returns true once the report call has returned.
        return true;
    }
}
