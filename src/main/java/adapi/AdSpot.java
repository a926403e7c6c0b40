package adapi;

/** An ad spot. */
public interface AdSpot {
}
