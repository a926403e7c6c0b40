/*
 * Converts wall-clock milliseconds to seconds as an int, dropping the remainder.
 */
package app.events2;

public class AppUtils {

    /** Now in whole seconds since 1970. */
    public static int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000L);
    }
}
