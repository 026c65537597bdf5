/*
 * Static entry point that looks up the registered ReportSender through ServiceLocator. It hands
 * the event and callback to that sender and drops the boolean that send returns.
 */
package com.galrato.c.f.report;

import com.galrato.c.core.common.RequestCallback;
import com.galrato.services.ServiceLocator;
import com.galrato.c.f.e.event.ReportEvent;

public final class ReportDispatcher {

    public static void dispatch(ReportEvent reportEvent, RequestCallback requestCallback) {
        ((ReportSender) ServiceLocator.getServiceUnchecked(ReportSender.class)).send(reportEvent, requestCallback);
    }
}
