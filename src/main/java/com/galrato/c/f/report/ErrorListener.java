package com.galrato.c.f.report;

import com.galrato.c.core.common.RequestCallback;
import com.galrato.c.core.http.HttpCallbacks;
import com.galrato.c.core.http.error.HttpError;

final class ErrorListener implements HttpCallbacks.OnError {
    final RemoteReportSender outer;
    final RequestCallback callback;
    final String jsonString;

    ErrorListener(RemoteReportSender remoteReportSender, RequestCallback callback, String jsonString) {
        this.outer = remoteReportSender;
        this.callback = callback;
        this.jsonString = jsonString;
    }

    @Override
    public final void onError(HttpError error) {
        error.getDetail();
        RemoteReportSender.trace(RemoteReportSender.class, "rpt.err.rep etr , errtype = " + this.callback.handleError(error, this.jsonString));
    }
}
