/*
 * Callback that receives each posted event type together with its data payload.
 */
package app.events;

public interface EventListener {
    void onEvent(EventType eventType, Object data);
}
