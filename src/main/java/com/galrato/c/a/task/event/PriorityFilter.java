/*
 * Event listener with a priority; EventDispatcher notifies higher values first.
 */
package com.galrato.c.a.task.event;

public interface PriorityFilter extends EventFilter {
  int getPriority();
}
