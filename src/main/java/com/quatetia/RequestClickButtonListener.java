/*
 * On click, reads the "req_sck" string from the holder's request event through AdCacheHelper and
 * shows it in a dialog with a copy button.
 */
package com.quatetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.galrato.c.ad.AdSdk;
import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.util.AdCacheHelper;

public final class RequestClickButtonListener implements View.OnClickListener {

    final AdViewHolder adRequest;
    final Activity activity;

    public RequestClickButtonListener(AdViewHolder adRequest, Activity activity) {
        this.adRequest = adRequest;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Declared final so the button listener can capture it, which makes the copy button copy
        // exactly the value the dialog displays.
        final String value = AdCacheHelper.getString(adRequest.getRequestEvent().request, "req_sck", "not found");
        new AlertDialog
                .Builder(activity)
                .setTitle("LK_ADREQ_IK_SCK")
                .setMessage(value)
                .setPositiveButton("复制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The clipboard is reached through the application context from AdSdk
                        // rather than the activity held by this listener.
                        DebugInfoBuilder.copyToClipboard(AdSdk.getAppContext(), value);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
