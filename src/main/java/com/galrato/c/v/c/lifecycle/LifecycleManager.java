package com.galrato.c.v.c.lifecycle;

import android.app.Activity;

import com.galrato.c.a.task.event.EventBus;
import com.galrato.c.base.lifecycle.LifecycleEvent;

/**
 * 把 Activity 生命周期事件发到 EventBus, 主题为事件名 ("lifecycleActivity", "newActivity")
 */
public final class LifecycleManager {

    public static void dispatch(int type, Event event) {
        EventBus.post(com.galrato.c.a.task.event.Event.create(event.name, event.activity, event.lifecycleEvent));
    }

    public static final class Event {
        public final String name;
        public final Activity activity;
        public final LifecycleEvent lifecycleEvent;

        public Event(String name, Activity activity) {
            this(name, activity, null);
        }

        public Event(String name, Activity activity, LifecycleEvent lifecycleEvent) {
            this.name = name;
            this.activity = activity;
            this.lifecycleEvent = lifecycleEvent;
        }
    }
}
