/*
 * Success handler for one report request. It captures the callback, a request id and a jsonString
 * when it is created. When a response arrives, it logs through RemoteReportSender and passes the
 * id, the response text and the captured jsonString to the callback as a RequestSuccess.
 */
package com.galrato.c.f.report;

import com.galrato.c.core.common.RequestCallback;
import com.galrato.c.base.net.NetResult;

final class ResponseListener implements NetResult.SuccessListener {
    final RemoteReportSender outer;
    final RequestCallback callback;
    final String requestId;
    final String jsonString;

    ResponseListener(RemoteReportSender remoteReportSender, RequestCallback callback, String requestId, String jsonString) {
        this.outer = remoteReportSender;
        this.callback = callback;
        this.requestId = requestId;
        this.jsonString = jsonString;
    }

    @Override
    public final void onResponse(Object o) {
        // Assumes the response body is a String; any other non-null type throws
        // ClassCastException.
        String resp = (String) o;
        RemoteReportSender.log(RemoteReportSender.class, "rpt.rep etr");
        this.callback.onSuccess(RequestCallback.RequestSuccess.create(requestId, resp, jsonString));
    }
}
