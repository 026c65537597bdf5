/*
 * Event with an action name, weakly held param and attached data, and JSON key/values inherited
 * from JsonAppender. The constructor is private, so instances come only from the create factories,
 * which build a ConcreteEvent. Equality and hash code depend on the action alone.
 */
package com.galrato.c.a.task.event;

import com.galrato.c.a.util.JsonAppender;

import java.lang.ref.WeakReference;

/**
 * Event Object.
 * Instances are made through {@link #create(String, Object, Object)}.
 */
public abstract class Event extends JsonAppender {

  public String action;
  /**
   * Held weakly, so param and data can turn null once nothing else references them.
   */
  private WeakReference<Object> param;
  public WeakReference<Object> data;
  private long timestamp;

  /** Whether the event is still valid. */
  public boolean valid = true;

  private Event() {}

  public static Event create(String action, Object param) {
    return create(action, param, null);
  }

  /**
   * A null param or attachData leaves that field null, so getParam returns null.
   */
  public static Event create(String action, Object param, Object attachData) {
    Event ev = new ConcreteEvent();
    ev.action = action;
    if (param != null) ev.setParam(param);
    if (attachData != null) ev.setData(attachData);
    return ev;
  }

  public final Event appendString(String k, String v) {
    super.append(k, v);
    return this;
  }

  public final Event appendInt(String k, int v) {
    super.append(k, v);
    return this;
  }

  /**
   * Both overrides route through the final typed appenders, so callers get this Event back.
   */
  @Override public com.galrato.c.a.util.JsonParams append(String k, String v) {
    return appendString(k,v);
  }

  @Override public com.galrato.c.a.util.JsonParams append(String k, int v) {
    return appendInt(k,v);
  }

  /**
   * The cast is unchecked; a wrong T surfaces as ClassCastException where the caller assigns the
   * result.
   */
  public final <T> T getParam() {
    return param == null ? null : ((WeakReference<T>) param).get();
  }

  private void setParam(Object param) {
    this.param = new WeakReference<Object>(param);
  }

  private void setData(Object data) {
    this.data = new WeakReference<Object>(data);
  }

  /**
   * action must be non-null here and in hashCode, or a NullPointerException is thrown.
   */
  @Override public boolean equals(Object other_) {
    if (!(other_ instanceof Event)) return false;
    Event other = (Event) other_;
    return this.action.equals(other.action);
  }

  @Override public int hashCode() {
    return action.hashCode();
  }

  @Override public String toString() {
    return "STTEvent{" +
        "action='" + action + '\'' +
        ", param=" + param +
        ", timestamp=" + timestamp +
        '}';
  }

  /**
   * Clears the param and data references after the parent's recycle and always reports success.
   */
  @Override public boolean recycle() {
    super.recycle();
    param = null;
    data = null;
    return true;
  }


  final static class ConcreteEvent extends Event {}
}
