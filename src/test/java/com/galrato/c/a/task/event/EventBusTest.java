package com.galrato.c.a.task.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    static class Recorder implements PriorityFilter {
        final List<String> seen;
        final String name;
        final int priority;

        Recorder(List<String> seen, String name, int priority) {
            this.seen = seen;
            this.name = name;
            this.priority = priority;
        }

        @Override
        public boolean accept(Event event) {
            seen.add(name + ":" + event.action + ":" + event.getParam());
            return true;
        }

        @Override
        public int getPriority() {
            return priority;
        }
    }

    @Test
    public void deliversToSubscriberUntilItUnsubscribes() {
        List<String> seen = new ArrayList<>();
        Recorder recorder = new Recorder(seen, "r", 0);
        StringList topics = new StringList().add("loaded");
        EventBus.subscribe(topics, recorder);

        assertTrue(EventBus.dispatch(Event.create("loaded", "ad1")));
        assertFalse(EventBus.dispatch(Event.create("error", "ad1")));
        assertEquals(List.of("r:loaded:ad1"), seen);

        EventBus.unsubscribe(topics, recorder);
        assertFalse(EventBus.dispatch(Event.create("loaded", "ad2")));
        assertEquals(1, seen.size());
    }

    @Test
    public void higherPriorityHearsFirst() {
        List<String> seen = new ArrayList<>();
        Recorder low = new Recorder(seen, "low", 1);
        Recorder high = new Recorder(seen, "high", 9);
        StringList topics = new StringList().add("show");
        EventBus.subscribe(topics, low);
        EventBus.subscribe(topics, high);

        EventBus.dispatch(Event.create("show", "x"));
        assertEquals(List.of("high:show:x", "low:show:x"), seen);
        EventBus.unsubscribe(topics, low);
        EventBus.unsubscribe(topics, high);
    }
}
