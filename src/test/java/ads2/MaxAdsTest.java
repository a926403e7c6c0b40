/*
 * Drives the MAX interstitial, rewarded and banner managers against the real SDK under
 * Robolectric, where every network load fails, and then plays the SDK's success callbacks by
 * pulling the listener the SDK holds out through reflection. Each test records manager callbacks
 * as strings in events through the shared recorder. awaitEvent waits for SDK callbacks that arrive
 * asynchronously, and nextDelay reads retry delays off the main looper's next scheduled task. The
 * managers are process-wide singletons, so tests reset retry counters or null the banner singleton
 * first. The net-opt test turns the flag back off so that later tests see the default units.
 */
package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.appsflyer.netopt.netopt.NetOptCtrl;
import com.appsflyer.netopt.netopt.listener.NetOptListener;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.applovin.AdRevenueReporter;
import app.ads.applovin.BannerAdView;
import app.android.AppRuntime;

/** The MAX managers on the real SDK (offline: loads fail in the SDK); SDK callbacks driven as the SDK would. */
@RunWith(RobolectricTestRunner.class)
public class MaxAdsTest {
    /**
     * Ordered log of listener callbacks, each one the event name followed by the id the manager
     * passed; tests index it by position, so callback order matters.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /**
     * Shared listener handed to every manager; it only appends, so assertions compare against the
     * exact strings built here.
     */
    private final AdEventListener recorder = new AdEventListener() {
        public void onAdLoadFailed(String id) { events.add("failed " + id); }
        public void onAdClicked(String id) { events.add("clicked " + id); }
        public void onAdClosed(String id) { events.add("closed " + id); }
        public void onAdLoaded(String id) { events.add("loaded " + id); }
        public void onAdRewarded(String id) { events.add("rewarded " + id); }
        public void onAdShow(String id) { events.add("show " + id); }
    };

    @Before
    public void setUp() {
        // Every test gets a freshly started Activity, and AppRuntime is initialised with the
        // application context first and the activity second.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppRuntime.init(activity.getApplicationContext());
        AppRuntime.init(activity);
    }

    @Test
    public void interstitialFailsOfflineRetriesShowsAndReloadsOnClose() throws Exception {
        InterstitialManager manager = InterstitialManager.getInstance();
        manager.resetRetry(); // an app started before may have failed loads of its own
        // The offline load makes the SDK report a failure, which the manager forwards as a failed
        // event carrying the current unit id and answers by scheduling a retry.
        manager.setListener(recorder).setAdUnitId("unit-i").loadAdFor(activity);
        awaitEvent();
        assertEquals("failed " + InterstitialManager.currentAdUnitId, events.get(0));
        // One failure gives the first backoff step, 1000 ms, the n = 0 case checked in
        // retryWaitsTwoToTheNSecondsUpToNine.
        assertEquals(1000, nextDelay());
        assertFalse(manager.hasInterstitialAd("p"));

        // Reaches into the MAX interstitial wrapper for the listener the SDK calls, so the test
        // can play the success path that the offline SDK never produces.
        MaxAdListener sdkSide = (MaxAdListener) sdkListener(manager.interstitialAd, "interstitialAd", "b");
        MaxAd ad = maxAd("AppLovin", MaxAdFormat.INTERSTITIAL);
        sdkSide.onAdLoaded(ad);
        sdkSide.onAdDisplayed(ad);
        // Display stamps the last-shown time, so it is nonzero right after onAdDisplayed.
        assertTrue(manager.getLastShownTime() > 0);
        ShadowLog.clear();
        // Hiding the ad closes it and starts a new load, which fails offline again and arrives as
        // events.get(4).
        sdkSide.onAdHidden(ad);
        awaitEvent();
        // Loaded, show and closed carry an empty id, unlike the first failed event, which carried
        // the unit id.
        assertEquals("loaded ", events.get(1));
        assertEquals("show ", events.get(2));
        assertEquals("closed ", events.get(3));
        assertTrue(events.get(4).startsWith("failed"));
    }

    @Test
    public void retryWaitsTwoToTheNSecondsUpToNine() {
        InterstitialManager manager = InterstitialManager.getInstance();
        manager.interstitialAd = null;
        manager.resetRetry();
        for (int n = 0; n <= 10; n++) {
            manager.scheduleRetry();
            // The nth retry waits 1000 ms shifted left by n, with the shift capped at 9: n = 0
            // gives 1000, n = 3 gives 8000, and n = 9 and n = 10 both give 512000.
            assertEquals(1000L << Math.min(n, 9), nextDelay());
            // Running the delayed task removes it from the looper, so the next nextDelay reads the
            // following retry and not this one.
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
        // After resetRetry the backoff starts over at 1000 ms.
        manager.resetRetry();
        manager.scheduleRetry();
        assertEquals(1000, nextDelay());
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    @Test
    public void rewardedFailsOfflineThenRewardsAndReloadsOnClose() throws Exception {
        RewardedAdManager rewarded = RewardedAdManager.getInstance();
        rewarded.resetRetryCount();
        // The rewarded manager follows the same offline fail-then-retry pattern, with its own
        // retry counter reset above.
        rewarded.setListener(recorder).setAdUnitId("unit-r").loadWithActivity(activity);
        awaitEvent();
        assertTrue(events.get(0).startsWith("failed"));
        assertEquals(1000, nextDelay());

        // Same reflection path as for the interstitial, but through the rewarded wrapper's field,
        // yielding the SDK's MaxRewardedAdListener.
        MaxRewardedAdListener sdkSide = (MaxRewardedAdListener) sdkListener(rewarded.rewardedAd, "rewardedAd", "d");
        MaxAd ad = maxAd("AppLovin", MaxAdFormat.REWARDED);
        sdkSide.onAdLoaded(ad);
        sdkSide.onAdDisplayed(ad);
        sdkSide.onUserRewarded(ad, null);
        sdkSide.onAdHidden(ad);
        // Unlike the interstitial's getLastShownTime, lastDisplayTime stays 0 through display and
        // hide.
        assertEquals(0, rewarded.lastDisplayTime);
        awaitEvent();
        // Rewarded and closed carry RewardedAdManager.placement as their id, and the reload after
        // the close fails offline as event 5.
        assertEquals("rewarded " + RewardedAdManager.placement, events.get(3));
        assertEquals("closed " + RewardedAdManager.placement, events.get(4));
        assertTrue(events.get(5).startsWith("failed"));
    }

    @Test
    public void revenueIsReportedWithTheNetworkName() {
        ShadowLog.clear();
        // logAdRevenue takes the mediation name, the ad type and the ad; the proxy ad reports
        // SomeNetwork as its network.
        AdRevenueReporter.logAdRevenue("max", "inter", maxAd("SomeNetwork", MaxAdFormat.INTERSTITIAL));
        // A network name with no special mapping passes through normalizeNetworkName unchanged.
        assertEquals("SomeNetwork", AdRevenueReporter.normalizeNetworkName("SomeNetwork"));
        boolean reported = false;
        // Any Analytics-tagged log line that ends in the network name counts, so the check does
        // not depend on the rest of the message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            reported |= item.msg.endsWith("value SomeNetwork");
        }
        assertTrue(reported);
    }

    @Test
    public void bannerAtTheBottomFullWidthRefreshedAndReleased() throws Exception {
        // Clearing the static singleton gives this test a fresh BannerAd rather than one left
        // attached by an earlier test.
        setStatic(BannerAd.class, "bannerAd", null);
        FrameLayout container = new FrameLayout(activity);
        BannerAd banner = BannerAd.getInstance().setAdUnitId("unit-b").setListener(recorder);
        banner.attach(activity, container);
        // Even offline, showing adds the banner view to the container at once, so child 0 exists
        // right after this call.
        banner.showBannerAd(0);
        View view = container.getChildAt(0);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // In a FrameLayout the banner spans the screen width at a 6.4 to 1 aspect and sits at the
        // bottom: a 1080 px wide display gives a height of (int) 168.75 = 168.
        assertEquals(width, params.width);
        assertEquals((int) (width / 6.4f), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);

        // refresh takes the current banner view out of its container, leaving it empty.
        banner.refresh();
        assertEquals(0, container.getChildCount());
        RelativeLayout relative = new RelativeLayout(activity);
        // Attaching to a RelativeLayout switches the layout params to that class, bottom-aligned
        // with ALIGN_PARENT_BOTTOM instead of gravity.
        banner.attach(activity, relative);
        banner.showBannerAd(0);
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) relative.getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, rp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        View reloaded = relative.getChildAt(0); // the refresh loaded a new banner
        // The view shown after the refresh is a new one, not the one shown before it.
        assertNotSame(view, reloaded);

        awaitEvent();
        assertTrue(events.get(0).startsWith("failed"));
        // A load failure marks the banner as needing a reload.
        assertTrue(banner.needsReload);
        // The next show consumes needsReload by removing the failed view instead of showing it, so
        // the container is empty; the show after that adds a fresh view.
        banner.showBannerAd(0);
        assertFalse(banner.needsReload);
        assertEquals(0, relative.getChildCount());
        banner.showBannerAd(0);
        assertNotSame(reloaded, relative.getChildAt(0));
    }

    @Test
    public void aRecreatedActivityGetsABannerOfItsOwn() throws Exception {
        setStatic(BannerAd.class, "bannerAd", null);
        BannerAd banner = BannerAd.getInstance().setAdUnitId("unit-b");
        FrameLayout old = new FrameLayout(activity);
        banner.attach(activity, old);
        banner.showBannerAd(0);
        View first = old.getChildAt(0);
        // A second Activity stands for the recreated one, while the same BannerAd singleton lives
        // on across both.
        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(recreated);
        banner.attach(recreated, container);
        banner.showBannerAd(0);
        // Attaching to the new activity takes the banner out of the old container and shows a
        // newly built view, so no view is carried over from the old activity.
        assertEquals(0, old.getChildCount());
        assertEquals(1, container.getChildCount());
        assertNotSame(first, container.getChildAt(0));
    }

    @Test
    public void netOptsBannerSwitchLoadsItsUnitFromTheStart() throws Exception {
        // The package's manifest metadata is edited in place, so the app's start reads net-opt as
        // enabled and finds a banner unit of its own.
        Bundle meta = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData;
        meta.putString("net_opt_enabled", "true");
        meta.putString("NET_OPT_MAX_UNIT_ID_BANNER", "net-opt-banner");
        // the banner only: no interstitial or rewarded load of this start fails into the other tests
        meta.remove("MAX_UNIT_ID_INTERSTITIAL");
        meta.remove("MAX_UNIT_ID_REWARD");
        setStatic(BannerAd.class, "bannerAd", null);
        // Starting AppActivity runs the app's normal start, which creates the BannerAd singleton
        // and leaves a listener in NetOptCtrl.
        Robolectric.buildActivity(AppActivity.class).setup();
        ((NetOptListener) get(NetOptCtrl.getInstance(), "listener")).E(true);
        ShadowLooper.idleMainLooper();
        Field banner = BannerAd.class.getDeclaredField("bannerAd");
        banner.setAccessible(true);
        // The banner singleton wraps a MaxAdView, whose unit id shows which unit was loaded after
        // the switch.
        String unit = ((MaxAdView) ((BannerAdView) banner.get(null)).getView()).getAdUnitId();
        // The flag is reset before the assertion, so a failing assertion still leaves it off for
        // later tests.
        setStatic(com.appsflyer.MaxMediation.class, "netOpt", false); // net-opt off again for the tests that follow
        assertEquals("net-opt-banner", unit);
    }

    private void awaitEvent() throws InterruptedException {
        // Polls up to 300 times, 50 ms apart (about 15 s), idling the main looper each round so
        // callbacks posted there run; it stops as soon as one new event arrives and fails if none
        // does.
        int seen = events.size();
        for (int i = 0; i < 300 && events.size() == seen; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("no SDK callback", events.size() > seen);
    }

    private static long nextDelay() {
        // Milliseconds from the current uptime to the earliest task queued on the main looper,
        // which in these tests is the pending retry.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    /** The listener that the MAX SDK holds for the wrapper's ad. */
    private static Object sdkListener(Object wrapper, String adField, String implField) throws Exception {
        // Three hops: the manager's MAX ad field, the SDK object in implField inside it, then that
        // object's adListener field.
        return get(get(get(wrapper, adField), implField), "adListener");
    }

    public static Object get(Object owner, String name) throws Exception {
        // Walks the class chain upward from the owner's runtime class, so private fields declared
        // in superclasses are found too; the first class declaring the name wins, and
        // NoSuchFieldException is thrown only when none does.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        // Writes a static field whatever its access modifier; the null target works only because
        // the field is static.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    public static MaxAd maxAd(String network, MaxAdFormat format) {
        // Dynamic proxy MaxAd answering only network, format, revenue 0.01, unit id and toString;
        // every other String getter returns an empty string and every other method null, so a
        // method returning a primitive would throw on unboxing.
        return (MaxAd) Proxy.newProxyInstance(MaxAd.class.getClassLoader(), new Class<?>[]{MaxAd.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getNetworkName": return network;
                case "getFormat": return format;
                case "getRevenue": return 0.01;
                case "getAdUnitId": return "unit";
                case "toString": return "MaxAd";
                default: return m.getReturnType() == String.class ? "" : null;
            }
        });
    }
}
