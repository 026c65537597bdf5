package com.galrato.c.a.task.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrato.c.ad.AdRequest;
import com.galrato.c.f.report.EventPlugin;
import com.galrato.c.services.cloudcache.model.AdResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        public boolean handle(Event event) {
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
        StringList topics = new StringList().add("bus_test");
        EventBus.register(topics, recorder);

        assertTrue(EventBus.post(Event.create("bus_test", "ad1")));
        assertFalse(EventBus.post(Event.create("no_listener", "ad1")));
        assertEquals(List.of("r:bus_test:ad1"), seen);

        EventBus.unregister(topics, recorder);
        assertFalse(EventBus.post(Event.create("bus_test", "ad2")));
        assertEquals(1, seen.size());
    }

    @Test
    public void higherPriorityHearsFirst() {
        List<String> seen = new ArrayList<>();
        Recorder low = new Recorder(seen, "low", 1);
        Recorder high = new Recorder(seen, "high", 9);
        StringList topics = new StringList().add("bus_prio");
        EventBus.register(topics, low);
        EventBus.register(topics, high);

        EventBus.post(Event.create("bus_prio", "x"));
        assertEquals(List.of("high:bus_prio:x", "low:bus_prio:x"), seen);
        EventBus.unregister(topics, low);
        EventBus.unregister(topics, high);
    }

    @Test
    public void recycledReporterIgnoresLateEvents() {
        // 派发时取的监听快照里还有已回收的上报插件
        AdRequest request = new AdRequest.Builder(RuntimeEnvironment.getApplication()).setPlacementId("wifipro_splash").build();
        AdResult result = AdResult.of(request);
        EventPlugin plugin = new EventPlugin(request);
        plugin.recycle();
        assertFalse(plugin.handle(Event.create("click", result)));
    }
}
