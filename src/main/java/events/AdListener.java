/*
 * Single callback that receives each placement event as a JSON string.
 */
package events;

/** Hears the placement events (JSON) of the icon and interactive ads. */
public interface AdListener {
    void onAdEvent(String event);
}
