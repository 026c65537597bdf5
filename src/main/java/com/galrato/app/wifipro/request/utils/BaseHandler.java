/*
 * An Android Handler that holds its target object only through a weak reference, so queued
 * messages do not keep that target alive, and it drops each message once the target has been
 * collected. Each constructor mirrors a Handler constructor and records the target.
 */
package com.galrato.app.wifipro.request.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class BaseHandler<T> extends Handler {

    private static final String TAG = BaseHandler.class.getSimpleName();
    private WeakReference<T> weekReference;

    public BaseHandler(T t) {

        // The Handler constructor with no Looper argument binds to the calling thread's Looper.
        super();

        this.weekReference = new WeakReference<>(t);
    }

    public BaseHandler(Looper looper, T t) {

        super(looper);

        this.weekReference = new WeakReference<>(t);
    }

    public BaseHandler(Callback callback, T t) {

        super(callback);

        this.weekReference = new WeakReference<T>(t);
    }

    public BaseHandler(Looper looper, Callback callback, T t) {

        super(looper, callback);

        this.weekReference = new WeakReference<>(t);
    }

    @Override
    public final void dispatchMessage(Message message) {

        if (weekReference.get() != null) {

            super.dispatchMessage(message);

        } else {

            // A dropped message is only logged, and neither the Callback nor handleMessage runs.
            Log.i(TAG, "t is null.");
        }
    }
}
