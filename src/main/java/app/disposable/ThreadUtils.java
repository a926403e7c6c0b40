/*
 * Holder class with a private constructor and no other members, so it cannot be instantiated
 * elsewhere.
 */
package app.disposable;

public final class ThreadUtils {
    private ThreadUtils() {
    }
}
