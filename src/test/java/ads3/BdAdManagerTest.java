/*
 * Tests BdAdManager's start-up, user binding, interstitial and reward playback and float icon
 * under Robolectric, moving time forward by idling the main looper. Before each test the manager
 * and PrefsHelper singletons are cleared, the bind retry count is reset, and the manager is given
 * both position ids and the current activity, so every test starts from an unbound, unloaded
 * manager. Binding is observed through log lines under the BDManager tag, and ad reports through
 * the list that AdEvents.record returns.
 */
package ads3;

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
import android.widget.FrameLayout;

import com.dorvanor.sdk.BDAdvanceInteractionListener;
import com.dorvanor.sdk.BDAdvanceRewardListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.android.PrefsHelper;
import app.events2.AdEvents;
import app.events2.AppContext;
import app.jsonitems.JsonItem;

@RunWith(RobolectricTestRunner.class)
public class BdAdManagerTest {
    /**
     * Application context passed to initialize and used as the PrefsHelper store.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private BdAdManager manager;

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Before
    public void fresh() throws Exception {
        // All three are static, so without this reset, state from one test would leak into the
        // next.
        setStatic(BdAdManager.class, "mInstance", null);
        setStatic(PrefsHelper.class, "prefs", null);
        BdAdManager.bindRetryCount = 0;
        AppContext.init(app);
        // the connectivity service's name is one of the app's hidden strings ("" in this build)
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = BdAdManager.getInstance().setInteractionPosId("bd-inter").setRewardPosId("bd-reward");
        manager.init(activity);
    }

    private static void idle() {
        // Runs every task already due on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> binds() {
        // Every BDManager log message in order; the tests read each one as a bind request.
        List<String> binds = new ArrayList<>();
        ShadowLog.getLogsForTag("BDManager").forEach(l -> binds.add(l.msg));
        return binds;
    }

    @Test
    public void initLoadsAdsAndBindsTheUserOnceKnown() {
        // Interaction readiness comes only from work posted to the main looper, so it stays false
        // until the looper is idled.
        manager.initialize(app, "bd-app");
        assertFalse(manager.isInteractionReady());
        idle();
        assertTrue(manager.isInteractionReady());

        // With no user id stored, two seconds of retries log no bind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(binds().isEmpty());
        // Once a user id is stored, the next retry binds and logs a single line naming the app id
        // and the user.
        PrefsHelper.putString(app, "", "u42");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("bind bd-app u42"), binds());
        // Ten more seconds add no second bind, so a successful bind stops the retries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, binds().size());
    }

    @Test
    public void userBindGivesUpAfterEightTries() {
        manager.initialize(app, "bd-app");
        // With no user id ever stored, sixty seconds cover every retry: the count stops at 8 and
        // no retry task is left on the shared handler.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(8, BdAdManager.bindRetryCount);
        assertFalse(BdAdManager.handler.hasCallbacks(manager.bindRetryTask));
    }

    @Test
    public void interactionAndRewardAdsShowAndReload() {
        // AdEvents.record returns the live list that ad reports are appended to from here on.
        List<JsonItem> ads = AdEvents.record();
        manager.setInteractionListener(new BDAdvanceInteractionListener() {
            public void onAdSuccess() {
                events.add("interaction loaded");
            }

            public void onAdShow() {
                events.add("interaction show");
            }

            public void onAdClicked() {
            }

            public void onAdClose() {
                events.add("interaction close");
            }

            public void onAdFailed(int code, String message) {
                events.add("interaction failed");
            }

            public void onDeeplinkCallback(boolean success) {
            }
        });
        manager.setBdAdvanceRewardListener(new BDAdvanceRewardListener() {
            public void onAdLoad() {
            }

            public void onAdShow() {
                events.add("reward show");
            }

            public void onAdClicked() {
            }

            public void onPlayCompleted() {
                events.add("completed");
            }

            public void onReward() {
                events.add("reward");
            }

            public void onAdClose() {
                events.add("reward close");
            }

            public void onAdFailed(int code, String message) {
                events.add("reward failed");
            }

            public void onDeeplinkCallback(boolean success) {
            }
        });
        // Storing the user before initialize lets the bind and both loads happen in the first
        // idle.
        PrefsHelper.putString(app, "", "u42");
        manager.initialize(app, "bd-app");
        idle();
        manager.showInteractionAd();
        idle();
        // After the close the manager starts the next interaction load, hence the second loaded
        // event and the ad being ready again.
        assertEquals(List.of("interaction loaded", "interaction show", "interaction close", "interaction loaded"), events);
        assertTrue(manager.isInteractionReady());
        // The single interstitial show produces two ad reports.
        assertEquals(2, ads.size());

        events.clear();
        manager.showRewardAd();
        idle();
        assertEquals(List.of("reward show", "completed", "reward", "reward close"), events);
        // The reward playback adds four more reports, bringing the total to six.
        assertEquals(6, ads.size());
        events.clear();
        manager.interactionReady = false; // the reward ad shows on its own readiness
        manager.showRewardAd();
        idle();
        assertEquals(List.of("reward show", "completed", "reward", "reward close"), events);
    }

    @Test
    public void floatIconIsPlacedClickedAndHidden() {
        List<JsonItem> ads = AdEvents.record();
        // Before initialize, the icon request adds nothing to the content view.
        manager.showFloatIcon("bd-icon", 80, 60, 15, 25);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());

        PrefsHelper.putString(app, "", "u42");
        manager.initialize(app, "bd-app");
        idle();
        // After initialize, the icon sits in a FrameLayout inside a new root added to the
        // activity's content, with width, height, left margin and top margin taken from the call
        // in that order.
        manager.showFloatIcon("bd-icon", 80, 60, 15, 25);
        idle();
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        FrameLayout iconLayout = (FrameLayout) root.getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iconLayout.getLayoutParams();
        assertEquals(List.of(80, 60, 15, 25), List.of(lp.width, lp.height, lp.leftMargin, lp.topMargin));
        assertEquals(1, ads.size());
        // A click on the icon's view adds exactly one more ad report.
        iconLayout.getChildAt(0).performClick();
        assertEquals(2, ads.size());

        // hideLayer only hides the root; showing again with new margins reuses the same layout,
        // moves it and adds no second icon view.
        manager.hideLayer("bd-icon");
        assertEquals(View.GONE, root.getVisibility());
        manager.showFloatIcon("bd-icon", 80, 60, 30, 40);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals(30, ((FrameLayout.LayoutParams) iconLayout.getLayoutParams()).leftMargin);
        assertEquals(1, iconLayout.getChildCount());
    }
}
