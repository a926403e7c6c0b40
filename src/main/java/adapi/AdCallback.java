package adapi;

/** Hears the result of an ad spot's load. */
public interface AdCallback<T> {
}
