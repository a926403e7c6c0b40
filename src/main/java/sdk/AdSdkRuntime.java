/*
 * Static pass-throughs with no state of their own. The ads switch comes from FeatureSwitches, and
 * the new-day flag and the context come from AppRuntime, so all three depend on those being set up
 * first.
 */
package sdk;

import android.content.Context;

import app.android.AppRuntime;
import com.appsflyer.FeatureSwitches;

/** What the ads4 managers ask of the app: the ads switch, the daily cap reset and the context. */
public class AdSdkRuntime {
    public static boolean isAdEnabled() {
        return FeatureSwitches.adsEnabled();
    }

    /** True on the first launch of a local day: the caps start anew. */
    public static boolean isPreloadEnabled() {
        return AppRuntime.isNewDayFlag();
    }

    public static Context getContext() {
        return AppRuntime.getContext();
    }
}
