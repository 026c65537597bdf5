/*
 * On click, collects the class names and state of the activity stored in the ad holder, its
 * window, the window callback and the delivery's ad view into a JSON object and shows it in a
 * dialog titled AdStrategy.
 */
package com.quatetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.galrato.c.adview.core.AdDelivery;
import com.galrato.sdk.adview.core.AdViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class StartButtonListener implements View.OnClickListener {

    final AdViewHolder adRequest;
    final Activity activity;

    public StartButtonListener(AdViewHolder adRequest, Activity activity) {
        this.adRequest = adRequest;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdDelivery adDelivery = adRequest.getDelivery();
        Activity att = adRequest.getActivity();
        JSONObject jObj = new JSONObject();
        // Remains the shown message when either the holder's activity or the delivery is null, and
        // also when a JSONException interrupts building, since resultString is assigned only after
        // every put succeeds.
        String resultString = "activity not found(媒体没传?)";

        if (att != null && adDelivery != null) {
            try {
                String activityName = att.getClass().getName();
                String windowName = att.getWindow().getClass().getName();
                String windowCallbackName = att.getWindow().getCallback().getClass().getName();
                String adLayout = adDelivery.getAdView().getClass().getName();


                // topActivity comes from the activity this listener was built with, which can
                // differ from the holder's activity recorded as activityName.
                jObj.put("topActivity", activity.getClass().getName());
                jObj.put("strategyLayout", adLayout);
                jObj.put("isRecycled", adDelivery.isRecycled());
                jObj.put("strategyClass", adDelivery.getClass().getName());
                jObj.put("activityName", activityName);
                jObj.put("windowName", windowName);
                jObj.put("callbackName", windowCallbackName);
                jObj.put("isFinishing", att.isFinishing());
                resultString = jObj.toString(4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        new AlertDialog
                .Builder(activity)
                .setTitle("AdStrategy")
                .setMessage(resultString)
                .create()
                .show();

    }
}
