package com.galrato.c.g.a.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.galrato.c.base.lifecycle.LifecycleEvent;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.util.DeviceInfo;
import com.galrato.c.v.c.lifecycle.LifecycleManager;

// 基础库插桩
public class LifecycleInstrumentation extends Instrumentation {


    static final String tag = LifecycleInstrumentation.class.getSimpleName();

    public static DeviceInfo.ParamSlot holder = new DeviceInfo.ParamSlot();

    private Instrumentation delegate;

    public LifecycleInstrumentation(Instrumentation delegate) {
        this.delegate = delegate;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        Logger.d(tag, "newActivity className = " + className + " , intent = " + intent);
        Activity activity = delegate.newActivity(cl, className, intent);
        LifecycleManager.dispatch(4,
                new LifecycleManager.Event("newActivity", activity));
        return activity;
    }


    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        Logger.d(tag, "activity onCreate className#1 = " + activity.getClass().getName());
        dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.CREATE, LifecycleEvent.CallbackPhase.BEFORE);
        delegate.callActivityOnCreate(activity, icicle, persistentState);
        dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.CREATE, LifecycleEvent.CallbackPhase.AFTER);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        Logger.d(tag, "activity onCreate className#2 = " + activity.getClass().getName());
        dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.CREATE, LifecycleEvent.CallbackPhase.BEFORE);
        delegate.callActivityOnCreate(activity, icicle);
        dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.CREATE, LifecycleEvent.CallbackPhase.AFTER);
    }

    @Override
    public void callApplicationOnCreate(Application app) {
        Logger.d(tag, "application onCreate className = " + app.getClass().getName());
        delegate.callApplicationOnCreate(app);
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        Logger.d(tag, "activity onResume className = " + activity.getClass().getName());
        Logger.d(tag, "cmi enter");
        dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.RESUME, LifecycleEvent.CallbackPhase.BEFORE);
        delegate.callActivityOnResume(activity);
        dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.RESUME, LifecycleEvent.CallbackPhase.AFTER);
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        Logger.d(tag, "activity onPause className = " + activity.getClass().getName());
        dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.PAUSE, LifecycleEvent.CallbackPhase.BEFORE);
        delegate.callActivityOnPause(activity);
        dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.PAUSE, LifecycleEvent.CallbackPhase.AFTER);
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        Logger.d(tag, "activity onStop className = " + activity.getClass().getName());
        dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.STOP, LifecycleEvent.CallbackPhase.BEFORE);
        delegate.callActivityOnStop(activity);
        dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.STOP, LifecycleEvent.CallbackPhase.AFTER);
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        Logger.d(tag, "activity onDestory className = " + activity.getClass().getName());
        dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.DESTROY, LifecycleEvent.CallbackPhase.BEFORE);
        delegate.callActivityOnDestroy(activity);
        dispatchLifecycle(activity, LifecycleEvent.LifecycleStage.DESTROY, LifecycleEvent.CallbackPhase.AFTER);
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public Context getTargetContext() {
        return delegate.getTargetContext();
    }

    @Override
    public ComponentName getComponentName() {
        return delegate.getComponentName();
    }


    static void dispatchLifecycle(Activity act, LifecycleEvent.LifecycleStage stage, LifecycleEvent.CallbackPhase phase) {
        LifecycleEvent changedEvent = new LifecycleEvent(stage, phase);
        LifecycleManager.dispatch(0,
                new LifecycleManager.Event("lifecycleActivity", act, changedEvent));
    }

}
