/*
 * Drives RewardedVideoManager's rewarded video and floating interactive ad under Robolectric.
 * fresh clears the private static instance through reflection so every test gets a new singleton,
 * and registers the connectivity service the manager needs. Loading and showing complete only when
 * the main looper runs, so each step that depends on a callback is followed by idle(). The events
 * list collects listener callbacks in the order they fire.
 */
package app.rewardedvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdflyAd;
import com.adfly.sdk.interactive.InteractiveAdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.events2.AdEvents;
import app.jsonitems.JsonItem;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private RewardedVideoManager manager;

    @Before
    public void fresh() throws Exception {
        Field instance = RewardedVideoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = RewardedVideoManager.getInstance();
        // the connectivity service's name is one of the app's hidden strings ("" in this build)
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @Test
    public void rewardedVideoLoadsShowsAndReloads() {
        // Keeps only the TrackingEvent items TrackingSdk forwards, for the ad-event count below.
        List<JsonItem> ads = AdEvents.record();
        manager.setRewardedListener(new RewardedAdCallback() {
            public void onRewardedAdLoadFailure(AdflyAd ad, AdError err) {
                events.add("loadFailure");
            }

            public void onRewardedAdLoadSuccess(AdflyAd ad) {
                events.add("loaded " + ad.getUnitId());
            }

            public void onRewardedAdShowed(AdflyAd ad) {
                events.add("showed");
            }

            public void onRewardedAdShowError(AdflyAd ad, AdError err) {
                events.add("showError");
            }

            public void onRewardedAdClosed(AdflyAd ad) {
                events.add("closed");
            }

            public void onRewardedAdCompleted(AdflyAd ad) {
                events.add("completed");
            }

            public void onRewardedAdClick(AdflyAd ad) {
                events.add("click");
            }
        });
        // initialize starts the ad SDK and a load, but the ad is not ready until the main looper
        // runs.
        manager.initialize(app, "fly-key", "fly-secret", "fly-rewarded");
        // Before the looper runs no ad is loaded, so tryShowRewardedAd answers false.
        assertFalse(manager.tryShowRewardedAd());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper has run, the loaded ad makes tryShowRewardedAd answer true.
        assertTrue(manager.tryShowRewardedAd());

        manager.showRewardedAd();
        shadowOf(Looper.getMainLooper()).idle();
        // After closing, the manager loads the next ad at once, which gives the second loaded
        // entry.
        assertEquals(List.of("loaded fly-rewarded", "showed", "completed", "closed", "loaded fly-rewarded"), events);
        // Three ad events are handed to TrackingSdk over this sequence.
        assertEquals(3, ads.size());
        // The reloaded ad is ready again.
        assertTrue(manager.tryShowRewardedAd());
    }

    @Test
    public void floatingInteractiveAdIsPlacedHiddenAndShownAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before initialize, showInteractiveAd adds nothing to the activity's content view.
        manager.init(activity);
        manager.showInteractiveAd("fly-float", 120, 60, 10, 20, false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());

        manager.initialize(app, "fly-key", "fly-secret", "fly-rewarded");
        shadowOf(Looper.getMainLooper()).idle();
        // After initialize, the ad view sits inside a container added to the content view, sized
        // 120 by 60 and placed at x 10, y 20.
        manager.showInteractiveAd("fly-float", 120, 60, 10, 20, false);
        ViewGroup container = (ViewGroup) content.getChildAt(0);
        InteractiveAdView view = (InteractiveAdView) container.getChildAt(0);
        assertEquals(120, view.getLayoutParams().width);
        assertEquals(60, view.getLayoutParams().height);
        assertEquals(10f, view.getX(), 0);
        assertEquals(20f, view.getY(), 0);

        // Hiding makes the container GONE but keeps it attached.
        manager.hideInteractiveAd("fly-float");
        assertEquals(View.GONE, container.getVisibility());
        // Showing the same unit again reuses the view: the container becomes visible, the new size
        // and position apply, and no second child is added.
        manager.showInteractiveAd("fly-float", 100, 50, 30, 40, true);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(100, view.getLayoutParams().width);
        assertEquals(30f, view.getX(), 0);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void nothingStartsWithoutAnAppKey() {
        // With an empty app key no ad loads and the manager never marks itself initialized, even
        // after the looper runs.
        manager.initialize(app, "", "fly-secret", "fly-none");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.tryShowRewardedAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.initialized);
    }
}
