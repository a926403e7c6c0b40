/*
 * Robolectric tests of the ad hub through its public entry points, with test adapters placed
 * straight into the waterfalls' private lists by reflection. setUp builds an activity, sets app
 * metadata, initializes AppRuntime and the hub, and registers recorders that turn each callback
 * into a "name event placement" string. Tests fire the adapters' listener callbacks by hand, then
 * compare the recorded strings, the adapters' shown lists and their cap state (isLimited).
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.android.AppRuntime;
import app.android.PrefsHelper;
import app.mediation.AdEventListener;
import app.mediation.RewardedVideoAdapter;
import app.mediation.FullScreenAdapter;
import app.mediation.StatusListener;
import callbacks.AdCallback;

/** The ad hub (ads2.AdManager → ads.AdManager → the AdWaterfall) with test adapters in the waterfalls. */
@RunWith(RobolectricTestRunner.class)
public class AdHubTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /**
     * isLoaded returns the test-set loaded flag. showBanner records the position and counts an
     * impression, so caps build up with each show.
     */
    static class Rewarded extends RewardedVideoAdapter {
        boolean loaded = true;
        final List<String> shown = new ArrayList<>();
        Rewarded(Context context, String placement) { super(context, placement); }
        public boolean isLoaded() { return loaded; }
        public void showBanner(String pos) { setInfo(pos); shown.add(pos); recordImpression(); }
    }

    /**
     * Like Rewarded, but showAd records no impression; tests that need one call recordImpression
     * themselves.
     */
    static class Interstitial extends FullScreenAdapter {
        boolean loaded = true;
        final List<String> shown = new ArrayList<>();
        Interstitial(Context context, String placement) { super(context, placement); }
        public boolean isLoaded() { return loaded; }
        public void showAd(String option) { setInfo(option); shown.add(option); }
    }

    /**
     * Each recorder prefixes its events with its name, so one list shows which listener heard
     * what, and in what order.
     */
    private AdCallback recorder(String name) {
        return new AdCallback() {
            public void onAdFailed(String p) { events.add(name + " failed " + p); }
            public void onAdClicked(String p) { events.add(name + " clicked " + p); }
            public void onAdClosed(String p) { events.add(name + " closed " + p); }
            public void onAdLoaded(String p) { events.add(name + " loaded " + p); }
            public void onAdRewarded(String p) { events.add(name + " rewarded " + p); }
            public void onAdShow(String p) { events.add(name + " show " + p); }
        };
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle meta = new Bundle();
        meta.putString("ads_enabled", "true");
        // The metadata bundle is placed on the package info before AppRuntime and the hub
        // initialize.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
        AppRuntime.init(activity.getApplicationContext());
        AppRuntime.init(activity);
        // A detached FrameLayout serves as the banner container.
        AdManager.getInstance().initAds(activity, new FrameLayout(activity));
        ads2.AdManager hub = ads2.AdManager.getInstance();
        hub.addEventListener(recorder("banner"));
        hub.addRewardListener(recorder("interstitial"));
        hub.removeEventListener(recorder("reward"));
    }

    @Test
    public void rewardedConfigFromJsonSetsCapsThatResetOnANewDay() throws Exception {
        // One rewarded entry yields one adapter with placement "2". The second recorded impression
        // is the one that caps it.
        ads2.AdManager.getInstance().updatePlacement("{\"\": [{\"\": \"2\"}]}");
        List<RewardedVideoAdapter> rewarded = list("rewardedVideos");
        assertEquals(1, rewarded.size());
        RewardedVideoAdapter adapter = rewarded.get(0);
        assertEquals("2", adapter.getPlacement());
        adapter.recordImpression();
        assertFalse(adapter.isLimited());
        adapter.recordImpression();
        assertTrue(adapter.isLimited());

        JSONArray config = new JSONArray("[{\"\": \"2\"}]");
        // Reloading the same config on the same day keeps the cap. After the stored last launch
        // day is zeroed and AppRuntime restarts, the same reload comes back uncapped.
        AdWaterfall.getInstance().loadRewardedVideos(config);
        assertTrue(AdHubTest.<RewardedVideoAdapter>list("rewardedVideos").get(0).isLimited());
        PrefsHelper.putLong(activity, "app_runtime_last_launch_day", 0L);
        AppRuntime.start(activity.getApplicationContext());
        AdWaterfall.getInstance().loadRewardedVideos(config);
        assertFalse(AdHubTest.<RewardedVideoAdapter>list("rewardedVideos").get(0).isLimited());
    }

    @Test
    public void interstitialAndBannerConfigsFromJson() throws Exception {
        // After the first interstitial config, a second call still leaves the adapter with
        // placement "3" at the head of the list.
        ads2.AdManager.getInstance().loadAd("{\"\": []}");
        ads2.AdManager.getInstance().preloadAppOpenAd("{\"\": [{\"\": \"3\"}]}");
        assertEquals("3", ((FullScreenAdapter) list("interstitials").get(0)).getPlacement());
        ads2.AdManager.getInstance().preloadAppOpenAd("{\"\": [{\"\": \"4\"}]}");
        assertEquals("3", ((FullScreenAdapter) list("interstitials").get(0)).getPlacement());
    }

    @Test
    public void rewardedFallsBackToTheInterstitialAndRewardsOnClose() throws Exception {
        // With the rewarded adapter unloaded, hasRewardedVideo still answers true because the hub
        // falls back to the loaded interstitial, and showRewardedVideo shows that interstitial
        // with the same placement.
        Rewarded rewarded = rewarded("r", false);
        Interstitial interstitial = interstitial("i", true);
        ads2.AdManager hub = ads2.AdManager.getInstance();
        assertTrue(hub.hasRewardedVideo("level"));
        hub.showRewardedVideo("level");
        assertEquals(List.of("level"), interstitial.shown);
        interstitial.getListener().onAdShow(interstitial);
        interstitial.getListener().onAdClose(interstitial);
        // The interstitial has no reward callback of its own, yet the reward listener gets show,
        // rewarded and closed, with the reward coming when the close arrives.
        assertEquals(List.of("reward show level", "reward rewarded level", "reward closed level"), events);

        events.clear();
        rewarded.loaded = true;
        // Once the rewarded adapter is loaded, its own show, rewarded and close callbacks produce
        // the same three reward events.
        hub.loadRewardedVideo("bonus");
        rewarded.getListener().onAdShow(rewarded);
        rewarded.getListener().onAdRewarded(rewarded);
        rewarded.getListener().onAdClose(rewarded);
        assertEquals(List.of("bonus"), rewarded.shown);
        assertEquals(List.of("reward show bonus", "reward rewarded bonus", "reward closed bonus"), events);

        interstitial.loaded = false;
        rewarded.loaded = false;
        assertFalse(hub.hasRewardedVideo("level"));
    }

    @Test
    public void interstitialIsShownAndHeard() throws Exception {
        Interstitial interstitial = interstitial("i", false);
        ads2.AdManager hub = ads2.AdManager.getInstance();
        // hasInterstitialAd follows the adapter's loaded flag at the moment of the call: flipping
        // the flag flips the answer.
        assertFalse(hub.hasInterstitialAd("menu"));
        interstitial.loaded = true;
        assertTrue(hub.hasInterstitialAd("menu"));
        hub.showInterstitialAd("menu");
        interstitial.getListener().onAdShow(interstitial);
        interstitial.getListener().onAdClose(interstitial);
        assertEquals(List.of("menu"), interstitial.shown);
        assertEquals(List.of("interstitial show menu", "interstitial closed menu"), events);
        assertTrue(AdManager.getInstance().getLastUpdateTime() > 0);
    }

    @Test
    public void interstitialLoopsResetOnAFillSuccessAlone() throws Exception {
        Interstitial interstitial = interstitial("i", true);
        interstitial.resetCounts();
        interstitial.setLoopCount(1);
        AdWaterfall.getInstance().showInterstitialAd("menu"); // the last of the waterfall: its loops reset after a fill
        interstitial.recordImpression();
        // After one impression with a loop count of 1 the adapter is capped. onFillState leaves
        // that cap in place, and only onFillSuccess clears it.
        interstitial.getListener().onFillState(interstitial);
        assertTrue(interstitial.isLimited());
        interstitial.getListener().onFillSuccess(interstitial);
        assertFalse(interstitial.isLimited());
    }

    @Test
    public void bannerEventListenerAddedAndRemoved() throws Exception {
        // The banner's private listener is read by reflection and called directly, so banner
        // events can be fired without a real banner.
        Field field = ads2.BannerAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        ads2.AdEventListener banner = (ads2.AdEventListener) field.get(ads2.BannerAd.getInstance());
        banner.onAdShow("");
        banner.onAdLoadFailed("");
        // After null is added, later banner events go unrecorded: the close does not appear, while
        // the earlier show and failure do.
        ads2.AdManager.getInstance().addEventListener(null);
        banner.onAdClosed("");
        assertEquals(List.of("banner show ", "banner failed "), events);
    }

    @Test
    public void cappedWaterfallMovesOnAndFallsBackToTheFirstLoaded() throws Exception {
        // Each adapter may show once. x goes to a, y moves on to b, and z, with both capped, falls
        // back to the first loaded adapter, a.
        Rewarded first = rewarded("a", true);
        Rewarded second = new Rewarded(activity, "b");
        second.resetCounts();
        list("rewardedVideos").add(second);
        first.setImpressionLimit(1);
        second.setImpressionLimit(1);
        AdWaterfall waterfall = AdWaterfall.getInstance();
        waterfall.showRewardedVideo("x");
        waterfall.showRewardedVideo("y");
        waterfall.showRewardedVideo("z");
        assertEquals(List.of("x", "z"), first.shown);
        assertEquals(List.of("y"), second.shown);
    }

    @Test
    public void ads4WaterfallsHonourTheirCaps() throws Exception {
        // list4 empties the ads4 manager's list first, so only these adapters are in its
        // waterfall. A loop count of 1 on a sends x to a and y on to b.
        List<RewardedVideoAdapter> rewardedAds = list4(ads4.RewardedVideoManager.getInstance(), "rewardedAds");
        Rewarded first = new Rewarded(activity, "a");
        Rewarded second = new Rewarded(activity, "b");
        first.resetCounts();
        second.resetCounts();
        first.setLoopCount(1);
        rewardedAds.add(first);
        rewardedAds.add(second);
        ads4.RewardedVideoManager.getInstance().showRewardedVideo("x");
        ads4.RewardedVideoManager.getInstance().showRewardedVideo("y");
        assertEquals(List.of("x"), first.shown);
        assertEquals(List.of("y"), second.shown);

        List<FullScreenAdapter> interstitialAds = list4(ads4.InterstitialManager.getInstance(), "interstitialAds");
        Interstitial only = new Interstitial(activity, "c");
        interstitialAds.add(only);
        // A lone loaded interstitial is reported available and is shown with the given placement.
        assertTrue(ads4.InterstitialManager.getInstance().hasInterstitialAd("q"));
        ads4.InterstitialManager.getInstance().showInterstitialAd("q");
        assertEquals(List.of("q"), only.shown);
    }

    /**
     * Gives the adapter the waterfall's own private listener, so its callbacks go through the hub,
     * and makes it the only entry of the rewarded list.
     */
    private Rewarded rewarded(String placement, boolean loaded) throws Exception {
        Rewarded adapter = new Rewarded(activity, placement);
        adapter.resetCounts();
        adapter.loaded = loaded;
        adapter.setListener((AdEventListener) get(AdWaterfall.getInstance(), "rewardedAdListener"));
        List<RewardedVideoAdapter> list = list("rewardedVideos");
        list.clear();
        list.add(adapter);
        return adapter;
    }

    /**
     * Same as rewarded() for the interstitial list, but without resetCounts.
     */
    private Interstitial interstitial(String placement, boolean loaded) throws Exception {
        Interstitial adapter = new Interstitial(activity, placement);
        adapter.loaded = loaded;
        adapter.setListener((StatusListener) get(AdWaterfall.getInstance(), "interstitialAdListener"));
        List<FullScreenAdapter> list = list("interstitials");
        list.clear();
        list.add(adapter);
        return adapter;
    }

    /**
     * Unchecked: the caller chooses T, and a wrong choice fails only when an element is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> list(String name) throws Exception {
        return (List<T>) get(AdWaterfall.getInstance(), name);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list4(Object manager, String name) throws Exception {
        List<T> list = (List<T>) get(manager, name);
        list.clear();
        return list;
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, so the field
     * must be declared there.
     */
    private static Object get(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
