package adapi;

/** A loaded spot's result. */
public interface AdResult<T> {
}
