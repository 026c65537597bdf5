/*
 * Failure callback for one report request: it passes the network error and the readable
 * (unencrypted) JSON to the caller's callback.
 */
package com.galrato.c.f.report;

import com.galrato.c.core.common.RequestCallback;
import com.galrato.c.base.net.NetResult;
import com.galrato.c.base.net.error.NetError;

final class ErrorListener implements NetResult.FailureListener {
    final RemoteReportSender outer;
    final RequestCallback callback;
    final String jsonString;

    ErrorListener(RemoteReportSender remoteReportSender, RequestCallback callback, String jsonString) {
        this.outer = remoteReportSender;
        this.callback = callback;
        this.jsonString = jsonString;
    }

    @Override
    public final void onError(NetError error) {
        error.getDetail();
        // The value the callback returns from onError is only logged, as errtype.
        RemoteReportSender.log(RemoteReportSender.class, "rpt.err.rep etr , errtype = " + this.callback.onError(error, this.jsonString));
    }
}
