/*
 * One eagerly built instance counts trackLaunch calls.
 */
package app.tracking;

import app.util2.XorCodec;
import com.appsflyer.AttributionTracker;

public class LaunchTracker {

    private static final LaunchTracker INSTANCE = new LaunchTracker();
    private long launchCount = 0;

    private LaunchTracker() {}

    public static LaunchTracker getInstance() {
        return INSTANCE;
    }

    /** Sends the event only on the first call. */
    public void trackLaunch() {
        launchCount++;
        // The count keeps rising after the first call, so it equals 1 only once and later calls
        // send nothing.
        if (launchCount == 1) {
            AttributionTracker.trackEvent(XorCodec.xorToString(new byte[]{}, ""));
        }
    }
}
