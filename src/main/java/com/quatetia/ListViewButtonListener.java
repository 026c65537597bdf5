/*
 * Debug click handler that gathers the request parameters and the response JSON from the holder's
 * request source into one JSON object and shows it, indented by four spaces, in a dialog.
 */
package com.quatetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.c.services.cloudcache.model.AdConfig;

import org.json.JSONObject;

public final class ListViewButtonListener implements View.OnClickListener {
    final AdViewHolder adRequest;
    final Activity activity;

    public ListViewButtonListener(AdViewHolder adRequest, Activity activity) {
        this.adRequest = adRequest;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            JSONObject jObj = adRequest.getRequestEvent().source.requestParams;
            JSONObject resultObj = new JSONObject();
            if (jObj != null) {
                resultObj.put("request", jObj);
            } else {
                // Missing parts are stored as the string "not found" so the dialog still shows
                // both keys.
                resultObj.put("request", "not found");
            }

            AdConfig response = adRequest.getRequestEvent().source;
            try {
                // Any parse failure, including a null or malformed responseJson, is printed and
                // recorded as "not found" instead of stopping the dialog.
                JSONObject responseObj = new JSONObject(response.responseJson);
                resultObj.put("response", responseObj);
            } catch (Exception e) {
                e.printStackTrace();
                resultObj.put("response", "not found");
            }
            new AlertDialog
                    .Builder(activity)
                    .setTitle("LK_AD_LST_VW")
                    .setMessage(resultObj.toString(4))
                    .create()
                    .show();
        } catch (Exception ex) {
            // Failures outside the response parse, such as a null source, skip the dialog
            // entirely.
            ex.printStackTrace();
        }

    }
}
