/*
 * Checks AnalyticsTracker's revenue reporting by counting log lines under the Firebase tag: one
 * raw event per trackEvent, plus tier, pending and threshold events once a config is set and
 * analytics is on in the manifest metadata. Each test clears the PrefsHelper and tracker
 * singletons so stored totals and config start empty. The last test runs the app's real start and
 * then fires the MAX revenue listeners taken out of the ad managers by reflection.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

import java.lang.reflect.Field;

import org.junit.Before;
import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ads2.InterstitialManager;
import ads2.MaxAdsTest;
import ads2.RewardedAdManager;
import app.android.AppRuntime;
import app.android.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // AppRuntime gets the application before the singletons are cleared, so the tracker
        // recreated by getInstance works against this context.
        AppRuntime.init(app);
        for (Field f : new Field[]{PrefsHelper.class.getDeclaredField("prefs"),
                AnalyticsTracker.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private void enableAnalytics(boolean on) {
        // Replaces the whole metadata bundle, dropping any other key set earlier, and stores the
        // flag as the string true or false.
        Bundle meta = new Bundle();
        meta.putString("analytics_enabled", String.valueOf(on));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
    }

    private static int firebaseEvents() {
        // Number of Firebase-tagged log lines, which the tests take as the number of events sent.
        return ShadowLog.getLogsForTag("Firebase").size();
    }

    @Test
    public void revenueCrossesTiersAndReachesThresholds() {
        enableAnalytics(true);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.init();
        tracker.setConfig("{\"\":1.0}");
        // no day stored yet: the totals are reset, then the raw event, five tiers crossed at 1.0,
        // the pending revenue and the threshold share (0.5 of it) are reported
        tracker.trackEvent("{\"\":1.5}");
        assertEquals(8, firebaseEvents());
        // The first line is the raw event, carrying the amount as given.
        assertEquals("event  =1.5", ShadowLog.getLogsForTag("Firebase").get(0).msg);
    }

    @Test
    public void smallRevenueReportsPendingOnlyAndGatesHold() {
        enableAnalytics(true);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.init();
        tracker.trackEvent("{\"\":0.01}");
        assertEquals(1, firebaseEvents());          // no config yet: the raw event only

        tracker.setConfig("{\"\":2.0}");
        tracker.trackEvent("{\"\":0.01}");
        // below every tier; pending 0.01 is reported, the threshold share 0.005 is kept
        assertEquals(3, firebaseEvents());

        // The flag is read on each trackEvent and not only at init, since turning it off after
        // init takes effect at once.
        enableAnalytics(false);
        tracker.trackEvent("{\"\":5}");
        assertEquals(4, firebaseEvents());          // switched off: the raw event only
    }

    @Test
    public void revenueIsTrackedAfterTheStart() throws Exception {
        // the start keeps the launch time under the hidden key "", where the revenue totals are read as floats
        Robolectric.buildActivity(AppActivity.class).setup();
        // The tracker the start created is used as is; ShadowLog is cleared so only the events
        // from here on count, and the same 1.5 gives the same 8 as in the first test.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(); // started by the app
        tracker.setConfig("{\"\":1.0}");
        ShadowLog.clear();
        tracker.trackEvent("{\"\":1.5}");
        assertEquals(8, firebaseEvents());

        // MAX pays revenue on the interstitial and the rewarded ad: each report's raw event reaches Firebase
        revenueListener(InterstitialManager.getInstance(), "interstitialAd", "interstitialAd", "b")
                .onAdRevenuePaid(MaxAdsTest.maxAd("AppLovin", MaxAdFormat.INTERSTITIAL));
        assertEquals(9, firebaseEvents());
        revenueListener(RewardedAdManager.getInstance(), "rewardedAd", "rewardedAd", "d")
                .onAdRevenuePaid(MaxAdsTest.maxAd("AppLovin", MaxAdFormat.REWARDED));
        assertEquals(10, firebaseEvents());
    }

    /** The revenue listener that the MAX SDK holds for the manager's ad. */
    private static MaxAdRevenueListener revenueListener(Object manager, String wrapperField, String adField,
                                                        String implField) throws Exception {
        // Manager field, then the MAX ad inside the wrapper, then the SDK object in implField,
        // whose revenueListener is the one the SDK calls.
        Object ad = MaxAdsTest.get(MaxAdsTest.get(manager, wrapperField), adField);
        return (MaxAdRevenueListener) MaxAdsTest.get(MaxAdsTest.get(ad, implField), "revenueListener");
    }
}
