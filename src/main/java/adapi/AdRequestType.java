package adapi;

/** The result type of a full-screen (interstitial) spot. */
public interface AdRequestType extends AdEventsListener {
}
