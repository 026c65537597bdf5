/*
 * Issues increasing int ids starting at 1, safe across threads.
 */
package com.galrato.c.a.task.event;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {
  static AtomicInteger counter = new AtomicInteger(1);

  public static int nextId() {
    return counter.getAndIncrement();
  }
}
