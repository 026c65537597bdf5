/*
 * Mutable list of strings whose add methods return this for chaining. copy, also used by clone,
 * returns a shallow copy, so later adds to either list don't affect the other.
 */
package com.galrato.c.a.task.event;

import java.util.ArrayList;
import java.util.List;

/**
 * List Object of String.
 */
public final class StringList {

  final List<String> items = new ArrayList<>();

  @Override public Object clone() throws CloneNotSupportedException {
    return copy();
  }

  public StringList copy() {
    StringList n = new StringList();
    n.items.addAll(items);
    return n;
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }

  public StringList add(String item) {
    items.add(item);
    return this;
  }

  public StringList addAll(StringList others) {
    items.addAll(others.items);
    return this;
  }

  public int size() {
    return items.size();
  }

  public String get(int i) {
    return items.get(i);
  }
}
