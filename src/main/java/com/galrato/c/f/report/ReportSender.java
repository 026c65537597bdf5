/*
 * Service contract for delivering a ReportEvent, with the outcome passed to a callback typed on
 * strings and a boolean returned.
 */
package com.galrato.c.f.report;

import com.galrato.c.core.common.RequestCallback;
import com.galrato.services.BaseVerifyService;
import com.galrato.c.f.e.event.ReportEvent;

public interface ReportSender extends BaseVerifyService {
    boolean send(ReportEvent reportEvent, RequestCallback<String, String> callback);
}
