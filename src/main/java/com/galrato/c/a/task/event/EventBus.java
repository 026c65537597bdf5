package com.galrato.c.a.task.event;

public final class EventBus {


  /** Register a interested topic-name and its listener for event-delivery. */
  public static void register(final StringList topicNames, final EventFilter listener) {
    final EventDispatcher dispatcher = EventDispatcher.getInstance();
    if (topicNames == null || topicNames.isEmpty()) return;
    if (listener == null) throw new RuntimeException("listnulll");
    // 加listener.
    for (int i = 0; i < topicNames.size(); i++) {
      final String topicName = topicNames.get(i);
      EventDispatcher.EventTopic topic = dispatcher.topics.get(topicName);
      if (topic == null) {
        topic = dispatcher.new EventTopic();
        dispatcher.topics.put(topicName, topic);
      }

      topic.addListener(listener);
    }
  }

  /** If you remove a listener do NOT care that it has been removed from some other topic which was also registered. */
  public static void unregister(final StringList topicNames, final EventFilter listener) {
    final EventDispatcher dispatcher = EventDispatcher.getInstance();
    dispatcher.removeListener(topicNames, listener);
  }

  public static boolean post(final Event event) {
    try {
      final EventDispatcher dispatcher = EventDispatcher.getInstance();
      return dispatcher.dispatch(event);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
