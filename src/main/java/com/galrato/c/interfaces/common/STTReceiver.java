/*
 * Routes broadcasts to callbacks kept per intent action in a static map that every receiver
 * instance shares. onReceive looks up the intent's action and passes the intent to the matching
 * callback as Message.obj. It calls handleMessage directly on the thread that delivers the
 * broadcast, and actions with no registered callback are dropped.
 */
package com.galrato.c.interfaces.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;

public class STTReceiver extends BroadcastReceiver {

    static ConcurrentHashMap<String, Handler.Callback> callbackMapping = new ConcurrentHashMap<>();

    /**
     * Registering an action again replaces its earlier callback. ConcurrentHashMap rejects a null
     * action or callback with NullPointerException.
     */
    public static void registerCallback(String action, Handler.Callback callback) {
        callbackMapping.put(action, callback);
    }

    public static void unregisterCallback(String action) {
        callbackMapping.remove(action);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            Handler.Callback callback = callbackMapping.get(action);
            if (callback != null) {
                Message message = Message.obtain();
                message.obj = intent;
                callback.handleMessage(message);
            }
        }
    }
}
