package com.galrato.app.wifipro;

import android.app.Activity;

import java.util.Stack;

/**
 * 页面栈，栈顶即当前页面
 */
public class ACManager {
    private static ACManager instance;
    private Stack<Activity> activityStack = new Stack<>();

    public static synchronized ACManager getAppManager() {
        if (instance == null) {
            instance = new ACManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** 页面销毁时移出栈 */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }
}
