/*
 * Builds one analytics report for an ad action or error, turns it into JSON and hands it to
 * ReportDispatcher. The factory methods fix the request id, source id, ad result, error and
 * action. Callers then chain the append methods to add extra keys, which the JsonAppender base
 * holds. toJson merges the base fields, those extra keys and, unless skipDeviceInfo is set, device
 * and app fields. report() dispatches the event with a callback that copies the server's reply to
 * DebugLog when ipLogEnabled is on.
 */
package com.galrato.c.f.e.event;

import android.os.Build;
import android.text.TextUtils;

import com.galrato.c.ad.AdSdk;
import com.galrato.config.AdConfig;
import com.galrato.c.core.common.AppInfo;
import com.galrato.c.core.common.DeviceUtils;
import com.galrato.c.a.util.JsonAppender;
import com.galrato.c.a.util.JsonParams;
import com.galrato.c.core.common.RequestCallback;
import com.galrato.c.core.network.NetworkInfo2;
import com.quatetia.DebugLog;
import com.galrato.c.interfaces.STTAdError;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.f.cloudcache.AdDisplayPolicy;
import com.galrato.c.services.cloudcache.model.AdResult;
import com.galrato.c.f.report.ReportDispatcher;
import com.galrato.util.AdCacheHelper;
import com.galrato.util.AdUtils;
import com.galrato.c.v.c.overlay.FloatPoint;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportEvent extends JsonAppender {
    private String action;
    public AdResult adInfo;
    /**
     * Starts as DEFAULT, and newInstance maps a null error to DEFAULT too, so buildJson can always
     * read a code and message.
     */
    private STTAdError error = STTAdError.DEFAULT;
    public String requestId;
    /**
     * When true, toJson leaves out the device and app block (did, apn, apv, brd, pmd, osn, nwk).
     */
    private boolean skipDeviceInfo = false;
    private String sourceId;
    /**
     * Both branches cast the reply data to String before broadcasting it. Success always returns
     * true, while failure keeps RequestCallback's own result.
     */
    final RequestCallback listener = new RequestCallback() {
        @Override
        public final boolean onSuccess(RequestCallback.RequestSuccess requestSuccess) {
            if (AdConfig.getInstance().ipLogEnabled) {
                DebugLog.broadcastEvent((String) requestSuccess.getData());
            }
            return true;
        }

        @Override
        public final boolean onFailure(RequestCallback.RequestFailure requestFailure) {
            if (AdConfig.getInstance().ipLogEnabled) {
                DebugLog.broadcastEvent((String) requestFailure.getData());
            }
            return super.onFailure(requestFailure);
        }
    };

    /**
     * Private so that events come only from the factories, which always set requestId and action.
     */
    private ReportEvent() {
    }

    public static ReportEvent create(STTAdError sttAdError, String action) {
        return newInstance(sttAdError, action, "", null);
    }

    /**
     * The message is wrapped in an error with code -1, which buildJson sends as ercd.
     */
    public static ReportEvent createError(String message, String action) {
        return create(new STTAdError(-1, message), action);
    }

    /**
     * adInfo must not be null, because its source id is read here; a null or empty source id is
     * stored as "".
     */
    public static ReportEvent createForAd(String action, AdResult adInfo) {
        return newInstance(STTAdError.DEFAULT, action, TextUtils.isEmpty(adInfo.getSourceId()) ? "" : adInfo.getSourceId(), adInfo);
    }

    public static ReportEvent createForAdError(STTAdError sttAdError, String action, AdResult adInfo) {
        return newInstance(sttAdError, action, TextUtils.isEmpty(adInfo.getSourceId()) ? "" : adInfo.getSourceId(), adInfo);
    }

    /**
     * With an ad result, the request's uniqueId becomes rtid, so every event of one ad request
     * shares an id. Without one, each event gets a fresh random UUID.
     */
    private static ReportEvent newInstance(STTAdError sttAdError, String action, String sourceId, AdResult adInfo) {
        ReportEvent reportEvent = new ReportEvent();
        if (adInfo != null) {
            reportEvent.requestId = adInfo.request.uniqueId;
        } else {
            reportEvent.requestId = UUID.randomUUID().toString();
        }
        reportEvent.sourceId = sourceId;
        reportEvent.adInfo = adInfo;
        if (sttAdError == null) {
            sttAdError = STTAdError.DEFAULT;
        }
        reportEvent.error = sttAdError;
        reportEvent.action = action;
        return reportEvent;
    }

    /**
     * These return ReportEvent rather than JsonParams so calls can be chained, as in
     * createForAd(...).appendJson(dst).report().
     */
    public final ReportEvent appendString(String key, String value) {
        super.append(key, value);
        return this;
    }

    public final ReportEvent appendInt(String key, int value) {
        super.append(key, value);
        return this;
    }

    public final ReportEvent appendJson(JSONObject json) {
        super.append(json);
        return this;
    }

    /**
     * Ad fields are added only when adInfo is set; time, SDK version, error code, root flag and
     * message are always added.
     */
    private JSONObject buildJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("rtid", this.requestId);
        jSONObject.put("act", this.action);
        if (this.adInfo != null) {
            this.requestId = this.adInfo.request.uniqueId;
            jSONObject.put("aty", this.adInfo.request.adType.id);
            jSONObject.put("clid", this.adInfo.request.adSlot);
            jSONObject.put("cut", this.adInfo.request.requestCount);
            jSONObject.put("rcut", this.adInfo.resultCount);
            // If the load params cannot be read, askaty is left out and the remaining fields are
            // still added.
            try {
                jSONObject.put("askaty", this.adInfo.source.getLoadParams().askAdType);
            } catch (STTException e) {
            }
            jSONObject.put("bak", AdCacheHelper.isSyncRequest(this.adInfo.request) ? 1 : 0);
            jSONObject.put("fstlch", AdSdk.isInitialized() ? 1 : 0);
            if (AdUtils.hasPitData(this.adInfo.request) && "click".equals(this.action)) {
                FloatPoint pitData = AdUtils.getPitData(this.adInfo.request);
                jSONObject.put("pit", "x=" + pitData.offsetX + ",y=" + pitData.offsetY);
            }
            // The click timeout is read and then removed from the request's cache entry, so it is
            // sent with this click report only.
            if ("click".equals(this.action)) {
                jSONObject.put("clkt", AdDisplayPolicy.getClickTimeout(this.adInfo.request));
                AdCacheHelper.removeKey(this.adInfo.request, "clkt");
            }
            // expsid is removed from adInfo after copying, so only the first report built from
            // this ad result carries it.
            if (this.adInfo.has("expsid")) {
                jSONObject.put("expsid", this.adInfo.getString("expsid", ""));
                this.adInfo.remove("expsid");
            }
            try {
                jSONObject.put("stid", this.adInfo.source.getLoadParams().strategyId);
            } catch (STTException e2) {
                e2.printStackTrace();
            }
        }
        jSONObject.put("tme", System.currentTimeMillis());
        jSONObject.put("svn", AdConfig.getInstance().sdkVersion);
        jSONObject.put("ercd", this.error.getCode());
        jSONObject.put("ird", DeviceUtils.isRooted());
        // msge joins the message and extra message with "__", e.g. "timeout" and "dns" give
        // "timeout__dns"; an empty extra gives just "timeout".
        String message = this.error.getMessage();
        String message2 = this.error.getExtraMessage();
        if (!TextUtils.isEmpty(message2)) {
            message2 = "__" + message2;
        } else {
            message2 = "";
        }
        jSONObject.put("msge", new StringBuilder().append(message).append(message2).toString());
        return jSONObject;
    }

    /**
     * These overrides route to the typed versions, so chaining through JsonParams still returns
     * this event.
     */
    @Override
    public final JsonParams append(String key, String value) {
        return appendString(key, value);
    }

    @Override
    public final JsonParams append(String key, int value) {
        return appendInt(key, value);
    }


    /**
     * Returns null if buildJson fails. Appended keys are copied as strings after the base fields,
     * so a key that repeats a base name replaces its value.
     */
    public final JSONObject toJson() {
        JSONObject jSONObject = null;
        try {
           jSONObject = buildJson();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jSONObject != null) {
            JSONObject other = getJSONAppender();
            if (other != null) {
                Iterator keys = other.keys();
                while (keys.hasNext()) {
                    String next = (String)keys.next();
                    try {
                        jSONObject.put(next, other.getString(next));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!this.skipDeviceInfo) {
                // The whole device block shares one catch, so a failure keeps the fields already
                // put and drops the ones after it.
                try {
                    AdSdk.getAppContext();
                    jSONObject.put("did", DeviceUtils.getDeviceId());
                    jSONObject.put("apn", AdSdk.getAppContext().getPackageName());
                    jSONObject.put("apv", AppInfo.getAppVersion(AdSdk.getAppContext()));
                    jSONObject.put("brd", Build.BRAND);
                    jSONObject.put("pmd", Build.MODEL);
                    // pad the OS version to three parts, e.g. "9" -> "9.0.0", "8.1" -> "8.1.0"
                    String release = Build.VERSION.RELEASE;
                    String osVersion;
                    if (release.indexOf('.') < 0) {
                        osVersion = Build.VERSION.RELEASE + ".0.0";
                    } else {
                        osVersion = release;
                    }
                    String paddedVersion;
                    // A release that already has two dots, such as "10.1.2", is sent unchanged.
                    if (osVersion.indexOf('.') == osVersion.lastIndexOf('.')) {
                        paddedVersion = osVersion + ".0";
                    } else {
                        paddedVersion = osVersion;
                    }
                    jSONObject.put("osn", paddedVersion);
                    jSONObject.put("nwk", NetworkInfo2.getTypeName(NetworkInfo2.getNetworkType(AdSdk.getAppContext())));
                } catch (Exception e2) {
                    e2.printStackTrace();

                }
            }
        }
        return jSONObject;
    }

    /**
     * Delivery is left to ReportDispatcher; the result reaches the listener above.
     */
    public final void report() {
        ReportDispatcher.dispatch(this, this.listener);
    }

    @Override
    public final JsonParams append(JSONObject jSONObject) {
        super.append(jSONObject);
        return this;
    }
}
