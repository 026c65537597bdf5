/*
 * On click, gathers the ad view's id, class, size, on-screen bounds from Viewport, attachment,
 * visibility, alpha, recycled state, type name and native object class into JSON and shows it in a
 * dialog.
 */
package com.quatetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.c.v.c.overlay.Viewport;
import com.galrato.util.AdUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewButtonListener implements View.OnClickListener {
    final AdViewHolder adRequest;
    final Activity activity;

    public ViewButtonListener(AdViewHolder adRequest, Activity activity) {
        this.adRequest = adRequest;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The result is dereferenced right away, so the holder must have a view when the button is
        // clicked.
        View adView = adRequest.getView();
        int width = adView.getWidth();
        int height = adView.getHeight();
        String globalRect = Viewport.wrap(adView).getContentBounds().toString();
        String className = adView.getClass().getName();
        // Defaults to true because isAttachedToWindow is only called from API 19 (KitKat) on;
        // older devices therefore always report attached.
        boolean attachedToWindow = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            attachedToWindow = adView.isAttachedToWindow();
        }
        String content;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("id", adRequest.getAdId());
            jObj.put("name", className);
            jObj.put("width", width);
            jObj.put("height", height);
            jObj.put("globalRect", globalRect);
            jObj.put("isAttachedToWindow", attachedToWindow);
            jObj.put("isShown", AdUtils.isViewVisible(adRequest));
            jObj.put("alpha", adView.getAlpha());
            jObj.put("isRecycled", adRequest.isRecycled());
            jObj.put("adString", adRequest.getTypeName());
            // Records a fallback message when the native object is null, otherwise its class name.
            jObj.put("closeView", adRequest.getNativeObject() == null ? "close view not found" : adRequest.getNativeObject().getClass().getName());
            content = jObj.toString(4);
            new AlertDialog
                    .Builder(activity)
                    .setTitle("LK_ADVW")
                    .setMessage(content)
                    .create()
                    .show();
        } catch (JSONException e) {
            // A JSONException while building only logs the stack trace; no dialog is shown.
            e.printStackTrace();
        }
    }

}
