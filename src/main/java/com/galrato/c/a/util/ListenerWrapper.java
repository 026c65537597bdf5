/*
 * Null-checks a value and returns it unchanged; wrap applies this to listeners.
 */
package com.galrato.c.a.util;

public final class ListenerWrapper {
    public static <T> T requireNonNull(T obj) {
      if (obj == null) {
        throw new NullPointerException();
      }
      return obj;
    }

    public static <T> T wrap(T listener) {
      return requireNonNull(listener);
    }
}
