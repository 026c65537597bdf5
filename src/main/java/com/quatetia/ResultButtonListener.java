/*
 * On click, parses the response JSON stored on the request event's AdConfig source and shows it
 * pretty-printed in a dialog. Three buttons copy to the clipboard: the positive one copies the
 * whole formatted text, the neutral one the compact form of the object under key "a", and the
 * negative one the compact form of the array under key "d".
 */
package com.quatetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.galrato.c.ad.AdSdk;
import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.c.services.cloudcache.model.AdConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResultButtonListener implements View.OnClickListener {

    final AdViewHolder adRequest;
    final Activity activity;

    public ResultButtonListener(AdViewHolder adRequest, Activity activity) {
        this.adRequest = adRequest;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdConfig adConfig = adRequest.getRequestEvent().source;
        try {
            // If responseJson is not valid JSON this throws, and the outer catch only logs, so no
            // dialog appears.
            final JSONObject jObject = new JSONObject(adConfig.responseJson);
            // The positive button captures this indented string, while the other two buttons read
            // their parts again from the parsed jObject.
            final String text = jObject.toString(4);

            new AlertDialog.Builder(activity)
                    .setTitle("LK_ADRES")
                    .setMessage(text)
                    .setPositiveButton("复制", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DebugInfoBuilder.copyToClipboard(AdSdk.getAppContext(), text);
                            dialog.dismiss();
                        }
                    })
                    .setNeutralButton("复制a", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When "a" is missing or is not an object, getJSONObject throws;
                            // nothing is copied and the stack trace is printed.
                            try {
                                JSONObject jObj = jObject.getJSONObject("a");
                                DebugInfoBuilder.copyToClipboard(AdSdk.getAppContext(), jObj.toString());
                                dialog.dismiss();
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    })
                    .setNegativeButton("复制d", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same handling for "d", which must be a JSON array; it is copied
                            // without indentation.
                            try {
                                JSONArray jObj = jObject.getJSONArray("d");
                                DebugInfoBuilder.copyToClipboard(AdSdk.getAppContext(), jObj.toString());
                                dialog.dismiss();
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    })
                    .create().show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
