package com.galrato.c.g.a.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.galrato.c.base.lifecycle.LifecycleEvent;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.ThreadPools;
import com.galrato.c.a.task.activity.ActivityStack;
import com.galrato.c.ad.AdSdk;
import com.galrato.c.f.cloudcache.AdDisplayPolicy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class DownloadDialogHelper {
    private static Map<Integer, ActivityCheckTask> pendingChecks = new HashMap<>();

    public static void register(Context context) {
        Logger.d("ALIFCYTTAG", "iitetr");
        if (context == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Application ctx = (Application) context.getApplicationContext();
            ctx.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public final void onActivityCreated(Activity activity, Bundle bundle) {
                    Log.i("ALIFCYTTAG", "create --> " + activity.getClass().getName());
                    ActivityStack.getInstance().activities.add(new WeakReference<>(activity));
                    LifecycleInstrumentation.dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.CREATE, LifecycleEvent.CallbackPhase.AFTER);
                }

                @Override
                public final void onActivityStarted(Activity activity) {
                    Logger.logFormat("ALIFCYTTAG", "STR %s", activity);
                    if (activity != null) {
                        ActivityCheckTask task = new ActivityCheckTask(activity);
                        pendingChecks.put(ActivityStack.identityHash(activity), task);
                        ThreadPools.getMainHandler().postDelayed(task, 200L);
                    }
                }

                @Override
                public final void onActivityResumed(Activity activity) {
                    LifecycleInstrumentation.dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.RESUME, LifecycleEvent.CallbackPhase.AFTER);
                }

                @Override
                public final void onActivityPaused(Activity activity) {
                    LifecycleInstrumentation.dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.PAUSE, LifecycleEvent.CallbackPhase.AFTER);
                }

                @Override
                public final void onActivityStopped(Activity activity) {
                    Logger.logFormat("ALIFCYTTAG", "STP %s", activity);
                    if (activity != null) {
                        // cancel a check that has not run yet
                        int identityHash = ActivityStack.identityHash(activity);
                        ActivityCheckTask task = pendingChecks.get(identityHash);
                        if (task != null) {
                            pendingChecks.remove(identityHash);
                            ThreadPools.getMainHandler().removeCallbacks(task);
                        }

                        Object key = AdSdk.getNativeLib().getCacheKey(activity);
                        AdDisplayPolicy.removeCached(key);
                    }

                    LifecycleInstrumentation.dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.STOP, LifecycleEvent.CallbackPhase.AFTER);
                }

                @Override
                public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public final void onActivityDestroyed(Activity activity) {
                    ActivityStack.getInstance().popActivity(activity);
                    LifecycleInstrumentation.dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.DESTROY, LifecycleEvent.CallbackPhase.AFTER);
                }
            });
        }
    }

    // Caches a weak reference to the activity's callback under its key, shortly after the activity started.
    static final class ActivityCheckTask implements Runnable {
        public ActivityCheckTask(Activity activity) {
            this.activity = activity;
        }

        Activity activity;

        @Override
        public final void run() {
            if (activity != null) {
                Object key = AdSdk.getNativeLib().getCacheKey(activity);
                if (key != null) {
                    Object cb = AdSdk.getNativeLib().getCallback(activity);
                    WeakReference weakReference = new WeakReference<>(cb);

                    Logger.logFormat("ALIFCYTTAG", "R CB : %s, RW : %s ", cb, key);
                    AdDisplayPolicy.putCached(key, weakReference);
                }
            }
        }
    }

}
