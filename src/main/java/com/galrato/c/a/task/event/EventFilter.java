package com.galrato.c.a.task.event;

/**
 * Event callback.
 */
public interface EventFilter {
  EventFilter REJECT_ALL = new EventFilter() {
    @Override public boolean accept(Event event) {
      return false;
    }
  };

  boolean accept(final Event event_);
}
