/*
 * Shows the activity stack reported by ActivityStack in a dialog when the bound view is clicked,
 * pretty-printed as JSON with four-space indentation.
 */
package com.quatetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.galrato.c.a.task.activity.ActivityStack;

import org.json.JSONArray;
import org.json.JSONException;

public final class ActivityButtonListener implements View.OnClickListener {

    final Activity activity;

    public ActivityButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        JSONArray jArray = ActivityStack.getInstance().getActivityStackInfo();
        // This fallback text stays when the array is empty; a serialization failure replaces it
        // with the exception message, so the dialog still opens either way.
        String content = "activity stack empty";
        if (jArray.length() > 0) {
            try {
                content = jArray.toString(4);
            } catch (JSONException e) {
                e.printStackTrace();
                content = "toString exception = " + e.getMessage();
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("Activity Stack")
                .setMessage(content)
                .create()
                .show();
    }
}
