package adapi;

/** Hears a shown spot's events. */
public interface AdEventsListener {
}
