/*
 * Routes events to listeners by action string, one topic per action. Each topic keeps weakly
 * referenced listeners sorted by priority and acts as the Runnable that delivers its newest event.
 * dispatch stores the event weakly on the topic and hands the topic to the executor, which by
 * default runs it inline on the calling thread. removeListener detaches a listener from the named
 * topics and recycles any topic left without listeners.
 */
package com.galrato.c.a.task.event;

import android.text.TextUtils;

import com.galrato.c.common.lifecycle.Recyclable;
import com.galrato.c.common.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

final class EventDispatcher {

  private final static EventDispatcher INSTANCE = new EventDispatcher();

  public static EventDispatcher getInstance() {
    return INSTANCE;
  }

  private Condition guard;

  /**
   * Keyed by event action; a topic exists only while it has listener entries.
   */
  ConcurrentHashMap<String, EventTopic> topics = new ConcurrentHashMap<String, EventTopic>();

  // Runs tasks directly on the calling thread.
  private final Executor inlineExecutor = new Executor() {
    @Override public void execute(final Runnable runnable) {
      runnable.run();
    }
  };

  /**
   * Replaced by the inline executor in dispatch whenever it is found null.
   */
  private Executor executor = inlineExecutor;

  /**
   * Listeners match by identity; cleared references still count toward size, so a topic holding
   * only collected listeners is not removed here.
   */
  public synchronized void removeListener(final StringList topicNames, EventFilter listener) {
    if (topicNames == null || topicNames.isEmpty()) return;

    final List<String> deads = new ArrayList<String>();
    for (int i = 0; i < topicNames.size(); i++) {
      final String topicName = topicNames.get(i);
      EventTopic topic = topics.get(topicName);
      if (topic == null) continue;

      WeakReference<EventFilter> foundSubscriber = topic.findListener(listener);
      if (foundSubscriber != null) topic.listeners.remove(foundSubscriber);

      if (topic.listeners.size() == 0) deads.add(topicName);
    }

    if (deads.size() > 0) {
      for (int i = 0; i < deads.size(); i++) {
        EventTopic t = topics.remove(deads.get(i));
        if (t != null) t.recycle();
      }
    }
  }

  public boolean dispatch(final Event event) throws Exception {
    // Thrown before the try block, so this RuntimeException is not wrapped; a null event fails
    // here as well.
    if (TextUtils.isEmpty(event.action)) throw new RuntimeException("EVENTACTION NULL");
    try {
      // dispatch returns false without delivering while a guard is set and reports ready.
      if (isBlocked()) {
        return false;
      }

      final EventTopic topic = topics.get(event.action);
      if (topic == null) {
        Logger.d("STTEVTSCDLEIMPL", "EVENTNIFER NULL");
        return false;
      }

      if (executor == null) executor = inlineExecutor;
      final Executor currentExecutor = executor;

      // Only one event is kept per topic, weakly, so the topic delivers whichever event is
      // referenced when it runs, and nothing if that event has been collected.
      topic.lastEvent = new WeakReference<Event>(event);
      currentExecutor.execute(topic);
      return true;
    } catch (Exception e) {
      // Wraps any failure with the event's text, keeping the original as the cause.
      throw new Exception(" sduleerror: " + event.toString(), e);
    }
  }

  private boolean isBlocked() {
    final Condition currentGuard = guard;
    if (currentGuard != null) {
      synchronized (currentGuard) {
        return guard.isReady();
      }
    }
    return false;
  }

  final class EventTopic extends Recyclable implements Runnable, Comparator {

    WeakReference<Event> lastEvent;
    private boolean pending = false;
    Vector<WeakReference<EventFilter>> listeners = new Vector<WeakReference<EventFilter>>();

    /**
     * Orders by descending priority, and a listener that is not a PriorityFilter counts as 0; for
     * example, priorities 5, 0 and 10 sort to 10, 5, 0. Cleared references compare equal and keep
     * their position.
     */
    @Override public int compare(Object lhs, Object rhs) {
      return compareWeakFilter((WeakReference<EventFilter>) lhs, (WeakReference<EventFilter>) rhs);
    }

    private int compareWeakFilter(final WeakReference<EventFilter> lhs,
        final WeakReference<EventFilter> rhs) {
      if (lhs == null || rhs == null) return 0;
      final EventFilter lf = lhs.get();
      final EventFilter rf = rhs.get();
      if (lf == null || rf == null) return 0;

      int lp = 0;
      int rp = 0;
      if (lf instanceof PriorityFilter) lp = ((PriorityFilter) lf).getPriority();
      if (rf instanceof PriorityFilter) rp = ((PriorityFilter) rf).getPriority();

      if (lp < rp)
        return 1;
      else if (lp == rp)
        return 0;
      else
        return -1;
    }

    public EventTopic() {

    }

    final WeakReference<EventFilter> findListener(EventFilter listener) {
      WeakReference<EventFilter> expectedReference = null;

      for (int i = 0; i < listeners.size(); i++) {
        WeakReference<EventFilter> subscriber = listeners.get(i);
        if (subscriber == null) continue;

        EventFilter currentSubscriber = subscriber.get();
        if (currentSubscriber == null || currentSubscriber != listener) {
          continue;
        }

        expectedReference = subscriber;
        break;
      }

      return expectedReference;
    }

    /**
     * Synchronized on the topic; a listener already present is ignored, and each new one triggers
     * a full re-sort.
     */
    public synchronized void addListener(EventFilter listener) {
      if (listener == null) return;

      boolean found = false;
      for (int i = 0; i < listeners.size(); i++) {
        WeakReference<EventFilter> subscriber = listeners.get(i);
        if (subscriber == null) continue;

        EventFilter currentSubscriber = subscriber.get();
        if (currentSubscriber == null || currentSubscriber != listener) {
          continue;
        }

        found = true;
        break;
      }

      if (!found) {
        listeners.addElement(new WeakReference<EventFilter>(listener));

        try {
          // Collections.sort is stable, so listeners with equal priority keep their insertion
          // order.
          Collections.sort(listeners, this);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    private synchronized void markPending() {
      pending = true;
    }

    private Event getLastEvent() {
      return lastEvent == null ? null : lastEvent.get();
    }

    /**
     * Copies the listener array under the topic lock so that adds and removes during delivery do
     * not disturb the loop.
     */
    @Override public void run() {
      final Event event = getLastEvent();
      if (event == null) {
        Logger.d("abcrcycler","eventnullrecled");
        return;
      }

      markPending();
      Object[] listenersSnapshot;
      synchronized (this) {
        if (!pending) return;
        listenersSnapshot = listeners.toArray();
        pending = false;
      }

      for (int i = 0; i <= listenersSnapshot.length - 1; i++) {
        try {
          WeakReference<EventFilter> subscriber =
              (WeakReference<EventFilter>) listenersSnapshot[i];
          EventFilter sub = subscriber.get();
          if (sub == null) {
            continue;
          }
          // Each listener's failure is caught and printed, so later listeners still receive the
          // event.
          sub.handle(event);
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    }

    /**
     * Clears the listeners and recycles the stored event if it is still reachable, so that event
     * must not be reused after the topic is recycled.
     */
    @Override public boolean recycle() {
      super.recycle();
      if (listeners != null) listeners.clear();

      if (lastEvent != null) {
        Event event = getLastEvent();
        if (event != null) event.recycle();
        lastEvent.clear();
        lastEvent = null;
      }
      return true;
    }
  }
}
