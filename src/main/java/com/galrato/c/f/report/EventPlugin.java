/*
 * Turns ad lifecycle events into ReportEvents and sends them. It skips events flagged by a true
 * Boolean param, "ad_tick" ticks and splash "show" events. For clicks and exposures it first puts
 * a frame flag into the event's JSON. Events whose param is an STTAdError are reported with that
 * error.
 */
package com.galrato.c.f.report;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdType;
import com.galrato.c.a.task.event.Event;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.f.cloudcache.AdDisplayPolicy;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.f.e.event.ReportEvent;
import com.galrato.c.factory.AdComponent;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventPlugin extends AdComponent {
    public EventPlugin(AdRequest ad) {
        super(ad);
    }

    @Override
    public final boolean handleEvent(String eventAction, AdResult dataRef, Object param, Event event) {
        // A true Boolean param makes this return false, so the event is neither handled nor
        // reported.
        if (param != null && (param instanceof Boolean) && ((Boolean) param).booleanValue()) {
            return false;
        }
        if ("ad_tick".equals(eventAction)) {
            return false;
        }
        // splash ads do not report the "show" action
        if (AdType.SPLASH == dataRef.request.adType && eventAction.equals("show")) {
            return false;
        }
        // dst is the event's extra JSON. It is merged into the report, so fields put here reach
        // the server.
        JSONObject dst = event.getJSONAppender();
        if (("click".equals(eventAction) || "exposure".equals(eventAction)) && dst != null) {
            try {
                // fr is 0 when the ad result has a frame error and 1 otherwise.
                dst.put("fr", AdDisplayPolicy.hasFrameError(dataRef) ? 0 : 1);
            } catch (JSONException e) {
            }
        }
        // An STTAdError param supplies ercd and msge; any other param is reported with the default
        // error.
        if (param instanceof STTAdError) {
            ReportEvent.createForAdError((STTAdError) param, eventAction, dataRef).appendJson(dst).report();
        } else {
            ReportEvent.createForAd(eventAction, dataRef).appendJson(dst).report();
        }
        return true;
    }

    @Override
    public final int getPriority() {
        return 1000;
    }

    @Override
    public final boolean recycle() {
        super.recycle();
        this.adRequest = null;
        return true;
    }
}
