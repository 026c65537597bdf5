/*
 * Callback that receives posted events; REJECT_ALL answers false for every event.
 */
package com.galrato.c.a.task.event;

/**
 * Event callback.
 */
public interface EventFilter {
  EventFilter REJECT_ALL = new EventFilter() {
    @Override public boolean handle(Event event) {
      return false;
    }
  };

  boolean handle(final Event event);
}
