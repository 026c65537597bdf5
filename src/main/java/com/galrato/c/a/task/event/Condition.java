package com.galrato.c.a.task.event;

/**
 * Checking whether the condition is ready or not.
 */
public interface Condition {
  boolean isReady();
}
