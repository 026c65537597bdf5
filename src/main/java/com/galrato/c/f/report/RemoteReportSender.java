/*
 * Sends a ReportEvent to the report server. It serializes the event and logs the plain JSON, then
 * encrypts it. Finally it enqueues a VerifyRequestTask whose response and error listeners get the
 * caller's callback and the plain JSON.
 */
package com.galrato.c.f.report;

import android.content.Context;

import com.galrato.config.AdConfig;
import com.galrato.c.core.common.RequestCallback;
import com.galrato.sdk.base.net.request.CoreConfig;
import com.galrato.sdk.base.net.request.VerifyRequestTask;
import com.galrato.c.common.log.Logger;
import com.galrato.services.BaseAdController;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.f.e.event.ReportEvent;
import com.galrato.util.AdUtils;

import org.json.JSONObject;

public class RemoteReportSender extends BaseAdController implements ReportSender {
    public RemoteReportSender() {
        super(ReportSender.class);
    }

    @Override
    public final void initialize(Context context) {
        super.initialize(context);
    }

    @Override
    public final boolean send(ReportEvent event, RequestCallback<String, String> listener) {
        log(RemoteReportSender.class, "rpt etr");
        // Replaced by NONE so both listeners can call it without a null check.
        if (listener == null) {
            listener = RequestCallback.NONE;
        }
        JSONObject json = event.toJson();
        AdResult adReq = event.adInfo;
        String requestId = event.requestId;
        // The endpoint is the provider's URL for this ad result with "g" appended; adReq is null
        // for events built without an ad.
        String url = new StringBuilder().append(AdConfig.getInstance().urlProvider.getUrl(adReq)).append("g").toString();
        // The plain text is kept before encryption, for the log and for the listeners.
        String jsonString = json.toString();
        Logger.logJson(jsonString, "srptv2(" + url + ") jnda \u2193");
        json = AdUtils.encryptJson(json);
        Logger.logJson(json.toString(), "srptv2(" + url + ") esjnda");
        CoreConfig.enqueue(new VerifyRequestTask(url, json, new ResponseListener(this, listener, requestId, jsonString), new ErrorListener(this, listener, jsonString), (byte) 0));
        // True means the request was queued, not that it was delivered.
        return true;
    }
}
