/*
 * Tracks the app's activities as a singleton holding weak references in a list, where the last
 * element counts as the top of the stack. A second map keyed by identity hash keeps names, and
 * popActivity removes an activity from both structures together. Lookups skip references whose
 * activity has already been collected. isMainActivity separately compares an activity against the
 * package's launch component, which is cached in a static field.
 */
package com.galrato.c.a.task.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.galrato.c.common.log.Logger;
import com.galrato.c.ad.AdSdk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps all running activities.
 */
public final class ActivityStack {

  /**
   * Resolved lazily on the first isMainActivity call; if the package has no launch intent it stays
   * null and the lookup is retried on the next call.
   */
  private static ComponentName topComponent;

  public static
  boolean isMainActivity(Activity act) {
    if (act == null) return false;
    if (topComponent == null) {
      Intent launchI =
          AdSdk.getAppContext().getPackageManager().getLaunchIntentForPackage(
              act.getPackageName());
      if (launchI != null) topComponent = launchI.getComponent();
    }

    if (topComponent != null) {
      String fullName = topComponent.getClassName();
      if (!TextUtils.isEmpty(fullName)) {
        // Compares exact class names, so a subclass of the launcher activity does not count as the
        // main activity.
        return act.getClass().getName().equals(fullName);
      }
    }

    return false;
  }

  //~ singleton ========================================================================

  private static ActivityStack instance;

  /**
   * Synchronized so concurrent first calls cannot create two instances.
   */
  public static synchronized ActivityStack getInstance() {
    if (instance == null) instance = new ActivityStack();
    return instance;
  }

  private ActivityStack() {}

  /**
   * Ordered bottom to top; the list is public and unsynchronized, so callers mutate it directly.
   */
  public List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

  /**
   * Keys are System.identityHashCode values, the same ones identityHash returns.
   */
  public Map<Integer, String> activityNames = new HashMap<Integer, String>();

  /**
   * Looks only at the last entry: if that reference has been cleared it returns null even when
   * older live activities remain.
   */
  public Activity getTopActivity() {
    Activity currentActivity = null;
    List<WeakReference<Activity>> localList = activities;
    if ((localList != null) && (localList.size() > 0)
        && localList.get(localList.size() - 1) != null
        && localList.get(localList.size() - 1).get() != null) {
      final WeakReference<Activity> weakCurrentActivity = localList.get(localList.size() - 1);
      currentActivity = weakCurrentActivity.get();
    }

    return currentActivity;
  }

  /**
   * Finds the Activity instance by its class full-name.
   */
  public Activity findActivity(String activityFullName) throws Exception {
    // An empty or null name throws the same exception as an unmatched name, so callers cannot tell
    // the two cases apart.
    if (TextUtils.isEmpty(activityFullName)) {
      throw new Exception("not found(" + activityFullName + ") in tasklist");
    }
    Activity foundActivity = null;
    // Scans from the bottom, so when several instances of one class are present the oldest is
    // returned.
    for (int i = 0; i < activities.size(); i++) {
      WeakReference<Activity> a = activities.get(i);
      if (a == null) {
        continue;
      }

      Activity activity = a.get();
      if (activity == null) {
        continue;
      }

      if (activity.getClass().getName().equals(activityFullName)) {
        foundActivity = activity;

        break;
      }
    }

    if (foundActivity == null) {
      throw new Exception("not found(" + activityFullName + ") in tasklist");
    }

    return foundActivity;
  }

  public static int identityHash(Activity activity) {
    return System.identityHashCode(activity);
  }

  public void popActivity(Activity v) {
    for (int i = 0; i < activities.size(); i++) {
      WeakReference<Activity> a = activities.get(i);
      Activity activity = a.get();
      if (a == null || (a != null && a.get() == null)) {
        continue;
      }

      // Matches by identity rather than equals, then removes the name entry under the same
      // identity hash used as its key.
      if (activity == v) {
        int identityCode = System.identityHashCode(activity);

        Logger.d("TACTTMER",
            "popactiystack idcde = " + identityCode + " , actyclanme = "
                + v.getClass().getSimpleName()
        );
        activityNames.remove(identityCode);
        activities.remove(a);
      }
    }
  }

  /**
   * Produces a top-first array with each activity's class name and its window callback's class
   * name; an exception stops the loop and returns the entries gathered so far.
   */
  public JSONArray getActivityStackInfo() {
    JSONArray array = new JSONArray();
    try {
      for (int i = activities.size() - 1; i >= 0; i--) {
        WeakReference<Activity> a = activities.get(i);
        if (a == null) continue;

        Activity activity = a.get();
        if (activity == null) continue;

        JSONObject j = new JSONObject();
        j.put("class", activity.getClass().getName());
        j.put("callback", activity.getWindow().getCallback().getClass().getName());
        array.put(j);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return array;
  }
}
