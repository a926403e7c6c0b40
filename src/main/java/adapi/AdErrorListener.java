package adapi;

/** Hears an ad spot's errors. */
public interface AdErrorListener {
}
