/*
 * On click, shows the request parameters held by the ad holder's request event source in a dialog
 * whose positive button copies the shown text to the clipboard through DebugInfoBuilder.
 */
package com.quatetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.galrato.c.ad.AdSdk;
import com.galrato.sdk.adview.core.AdViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestButtonListener implements View.OnClickListener {

    final AdViewHolder adRequest;
    final Activity activity;

    public RequestButtonListener(AdViewHolder adRequest, Activity activity) {
        this.adRequest = adRequest;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            final JSONObject jObj = adRequest.getRequestEvent().source.requestParams;
            // A null parameter object yields this text, which is then also what the copy button
            // copies.
            String content = "not found";
            if (jObj != null) {
                content = jObj.toString(4);
            }
            // Copies the result into a final local so the anonymous button listener below can
            // capture it.
            final String text = content;
            new AlertDialog.Builder(activity)
                    .setTitle("LK_ADREQ")
                    .setMessage(content)
                    .setPositiveButton("复制", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DebugInfoBuilder.copyToClipboard(AdSdk.getAppContext(), text);
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } catch (JSONException e) {
            // A formatting failure only logs the stack trace; no dialog appears.
            e.printStackTrace();
        }
    }

}
