/*
 * Activity that takes a given activity as its base context and returns a separately supplied
 * window from getWindow.
 */
package com.galrato.c.activity;

import android.app.Activity;
import android.view.Window;

public final class ProxyActivity extends Activity {
    private Window window;

    public ProxyActivity(Activity baseActivity, Window window) {
        this.window = window;
        this.attachBaseContext(baseActivity);
    }
    @Override
    public final Window getWindow() {
        return window;
    }
}
