/*
 * On click, dumps the ad view cache to JSON and shows it in a dialog, or a placeholder message
 * when the array holds no entries.
 */
package com.quatetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.galrato.c.v.c.overlay.AdViewCache;

import org.json.JSONArray;
import org.json.JSONException;

public final class ManagerButtonListener implements View.OnClickListener {

    final Activity activity;

    public ManagerButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is built inside the try block, so a JSONException from dumping or formatting
        // skips it and only prints the stack trace.
        try {
            JSONArray jArray = AdViewCache.dumpToJson();
            String content = "没有数据";
            if (jArray.length() > 0) {
                content = jArray.toString(4);
            }
            new AlertDialog.Builder(activity)
                    .setTitle("LK_ADVWMGR")
                    .setMessage(content)
                    .create()
                    .show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
