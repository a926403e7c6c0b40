/*
 * Routes events by type to registered listeners through one shared bus. subscribe adds a listener
 * to the list for its type at most once. post hands the data to each listener registered for that
 * type when the post starts, in subscription order.
 */
package app.events;

import androidx.collection.ArrayMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static EventBus instance;
    final Map<EventType, List<EventListener>> listeners = new ArrayMap();

    protected EventBus() {
    }

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void init() {
    }

    public void subscribe(EventListener listener, EventType eventType) {
        synchronized (this.listeners) {
            List<EventListener> list;
            if (!this.listeners.containsKey(eventType)) {
                list = new LinkedList<>();
                this.listeners.put(eventType, list);
            } else {
                list = this.listeners.get(eventType);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void post(EventType eventType, Object data) {
        List<EventListener> copyOfList;
        synchronized (this.listeners) {
            List<EventListener> list = this.listeners.get(eventType);
            // Listeners run on a copy taken under the lock, so a listener can subscribe during
            // delivery without holding the lock or changing the current round.
            copyOfList = list != null ? new LinkedList<>(list) : null;
        }
        if (copyOfList == null) {
            return;
        }
        for (EventListener eventListener : copyOfList) {
            eventListener.onEvent(eventType, data);
        }
    }
}
