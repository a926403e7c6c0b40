/*
 * A one-method clock interface; SystemTimeSource implements it with the system clock.
 */
package app.time;

/**
 * A clock: the current time in milliseconds since 1970.
 */
public interface TimeSource {
    long currentTimeMillis();
}
