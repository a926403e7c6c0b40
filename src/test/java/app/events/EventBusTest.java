/*
 * Checks that EventBus delivers a post only to listeners subscribed to that event type, in
 * subscription order, and that subscribing the same listener twice to one type still gives a
 * single delivery. ERROR has no subscribers, so its post reaches nobody and adds nothing to the
 * list.
 */
package app.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {
    @Test
    public void postReachesEachSubscriberOfItsTopicOnce() {
        EventBus bus = new EventBus();
        List<String> seen = new ArrayList<>();
        EventListener first = (type, data) -> seen.add("first " + type + " " + data);
        EventListener second = (type, data) -> seen.add("second " + type + " " + data);
        bus.subscribe(first, EventType.OPEN);
        bus.subscribe(first, EventType.OPEN);
        bus.subscribe(second, EventType.OPEN);
        bus.subscribe(second, EventType.CLOSED);

        bus.post(EventType.OPEN, 1);
        bus.post(EventType.ERROR, 2);

        assertEquals(List.of("first OPEN 1", "second OPEN 1"), seen);
    }
}
