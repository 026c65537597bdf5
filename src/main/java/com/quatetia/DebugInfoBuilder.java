/*
 * Builds human-readable debug text for an ad request result and copies text to the clipboard.
 * buildInfo reads fields of the AdResult and its AdRequest, formats the two timestamps with
 * DefaultValues, and emits one "key:value" line per item, ending with two URLs taken from the
 * AdConfig singleton's url provider. copyToClipboard is the shared copy action used by the dialog
 * listeners in this package.
 */
package com.quatetia;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.ad.AdType;
import com.galrato.c.a.util.DefaultValues;
import com.galrato.config.AdConfig;
import com.galrato.c.interfaces.exception.STTException;
import com.galrato.c.services.cloudcache.model.AdResult;

/**
 * 调试信息文本构造器
 */
public final class DebugInfoBuilder {

    /**
     * Returns a fixed message for a null result; otherwise request and its adType are assumed
     * non-null, since both are dereferenced below.
     */
    public static String buildInfo(final AdResult data) {
        if (data == null) return "adres is null";

        final StringBuilder resultSb = new StringBuilder();
        final AdResult adRequestResponse = data;
        final AdRequest request = adRequestResponse.request;
        final String cid = request.adSlot;
        // Stays -1 when getLoadParams throws STTException, so "source:-1" marks an unavailable
        // source id.
        int adSource = -1;
        try {
            adSource = adRequestResponse.source.getLoadParams().sourceId;
        } catch (STTException e) {
            e.printStackTrace();
        }
        final Activity att = request.activity;
        final int reqCount = request.requestCount;
        final int resCount = adRequestResponse.resultCount;
        final long timeout = request.timeoutMs;
        final String requestId = request.uniqueId;
        final long createTime = request.createTime;
        final long loadStartTime = request.loadStartTime;
        final int refreshCount = request.refreshCount;
        final AdType type = request.adType;
        final Context con = request.context;
        final boolean supportVideo = request.supportVideo;

        final String loadStartTimeTs = DefaultValues.formatDateTime(loadStartTime);
        final String createTimeTs = DefaultValues.formatDateTime(createTime);

        resultSb
                .append("source:")
                .append(adSource).append("\n")

                .append("req_id:")
                .append(requestId).append("\n")

                .append("cid:")
                .append(cid).append("\n")

                .append("ad_name:")
                .append(type.label).append(",").append(type.id).append("\n")

                .append("req_count:")
                .append(reqCount).append("\n")

                .append("res_count:")
                .append(resCount).append("\n")

                .append("req_activity:")
                .append(att == null ? "activity not found" : att.getClass().getSimpleName()).append("\n")

                .append("req_context:")
                .append(con == null ? "context not found" : con.getClass().getSimpleName()).append("\n")

                .append("timeout_time:")
                .append(timeout).append("ms\n")

                .append("load_time:")
                .append(loadStartTimeTs).append("\n")

                .append("req_time:")
                .append(createTimeTs).append("\n")

                .append("refresh:")
                .append(refreshCount).append("\n")

                .append("is_support_video:")
                .append(supportVideo).append("\n")

                .append("ext_params:\n")

                .append("req_is_recycled:")
                .append(request.isRecycled()).append("\n")

                .append("u1:")
                .append(AdConfig.getInstance().urlProvider.getUrl()).append("\n")

                .append("u2:")
                .append(AdConfig.getInstance().urlProvider.getUrl(null) + "g").append("\n");

        return resultSb.toString();
    }

    /**
     * 复制文本到剪贴板并提示
     */
    static void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copy2Clip", text));
        Toast.makeText(context, "复制成功!", Toast.LENGTH_LONG).show();
    }

}
