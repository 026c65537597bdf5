/*
 * Debug click handler that fetches the cached ad state for the holder's request from the
 * AdDisplayController service. It formats the state's readiness flag, its name and any stored
 * "req" and "res" objects into text, and shows that text in a dialog whose button copies it to the
 * clipboard.
 */
package com.quatetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.galrato.c.ad.AdSdk;
import com.galrato.c.adview.core.CachedAdView;
import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.services.ServiceLocator;
import com.galrato.c.f.cloudcache.AdDisplayController;

public final class CmButtonListener implements View.OnClickListener {

    final AdViewHolder adRequest;
    final Activity activity;

    public CmButtonListener(AdViewHolder adRequest, Activity activity) {
        this.adRequest = adRequest;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // getServiceUnchecked returns an untyped service, hence the cast; a null state means the
        // controller holds nothing for this request and is reported as "not found" below.
        final CachedAdView adState = ((AdDisplayController) ServiceLocator.getServiceUnchecked(AdDisplayController.class)).getAdState(adRequest.getRequestEvent().request);
        final StringBuilder resultSb = new StringBuilder();


        if (adState != null) {
            final Object req = adState.get("req");
            final Object res = adState.get("res");
            // The "isReady" label is filled from isClosed(); no newline is added after the name or
            // between the req and res parts, so those run together on one line when present.
            resultSb.append("isReady:" + adState.isClosed());
            resultSb.append("\n");
            resultSb.append("simpleString:" + adState.getName());
            if (req != null) {
                resultSb.append("req:" + req.toString());
            }
            if (res != null) {
                resultSb.append("res:" + res.toString());
            }
        } else {
            resultSb.append("not found");
        }
        new AlertDialog
                .Builder(activity)
                .setTitle("CM数据")
                .setMessage(resultSb)
                .setPositiveButton("复制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Copies the same builder content that the dialog shows as its message.
                        DebugInfoBuilder.copyToClipboard(AdSdk.getAppContext(), resultSb.toString());
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }

}
