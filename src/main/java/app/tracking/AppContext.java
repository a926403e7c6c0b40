/*
 * Keeps process-wide static state: the Application passed to init and the latest attribution map.
 */
package app.tracking;

import android.app.Application;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.util2.XorCodec;

public class AppContext {

    private static Application application;
    private static Map<String, String> attributionData = new HashMap<>();
    private static Set<String> trackedKeys = new HashSet<>();

    public static String stripMarker(String input) {
        return input.replace(XorCodec.xorToString(new byte[]{}, ""), "");
    }

    public static Application getContext() {
        return application;
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setAttributionData(Map<String, String> data) {
        if (data != null) {
            // The caller's map is kept by reference, not copied, and a null argument leaves the
            // previous map in place.
            attributionData = data;

            if (!data.isEmpty()) {
                // An empty map is stored but does not call trackLaunch.
                LaunchTracker.getInstance().trackLaunch();
            }
        }
    }

    public static Map<String, String> getAttributionData() {
        return attributionData;
    }

    public static Set<String> getTrackedKeys() {
        // Returns the live set, so every caller shares and can change one instance.
        return trackedKeys;
    }
}
