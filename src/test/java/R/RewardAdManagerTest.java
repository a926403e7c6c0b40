/*
 * Robolectric tests of RewardAdManager's load, show, reward and retry cycle. Each test resets the
 * singleton and installs a callback that appends one word per event to events. Time is driven with
 * the main Looper's shadow, so load answers delayed by RXSDK.loadLatencyMs arrive only when the
 * test idles the Looper.
 */
package R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.rad.RXError;
import com.rad.RXSDK;
import com.rad.out.RXAdInfo;
import com.rad.out.reward.RXRewardVideoAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.events2.AdEvents;
import app.jsonitems.JsonItem;

@RunWith(RobolectricTestRunner.class)
public class RewardAdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private RewardAdManager manager;

    @Before
    public void fresh() throws Exception {
        // instance is static, so without clearing it each test would get the manager, callback and
        // load state left by the previous one.
        Field instance = RewardAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = RewardAdManager.getInstance();
        manager.setRewardCallback(new RewardAdCallback() {
            public void failure(RXAdInfo info, RXError error) {
                events.add("failure");
            }

            public void onAdClick(RXAdInfo info) {
                events.add("click");
            }

            public void onAdClose(RXAdInfo info) {
                events.add("close");
            }

            public void onAdShow(RXAdInfo info) {
                events.add("show " + info.getUnitId());
            }

            public void onAdShowFail(RXAdInfo info, RXError error) {
                events.add("showFail");
            }

            public void onRewarded(RXAdInfo info) {
                events.add("rewarded");
            }

            public void success(RXAdInfo info, RXRewardVideoAd ad) {
                events.add("loaded");
            }
        });
        // the connectivity service's name is one of the app's hidden strings ("" in this build)
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @After
    public void restore() {
        // loadLatencyMs is static on RXSDK; resetting it to 0 keeps one test's delay out of the
        // next.
        RXSDK.loadLatencyMs = 0;
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsAndReloads() {
        List<JsonItem> ads = AdEvents.record();
        manager.init(app, "rx-app", "rx-unit");
        // init only starts a load. The answer is posted to the main Looper, so nothing is ready
        // until the Looper is idled.
        assertFalse(manager.tryShowAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.tryShowAd());

        manager.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        // One showAd yields show, reward and close, then a fresh load, which is why "loaded"
        // appears twice and the manager is ready again afterwards.
        assertEquals(List.of("loaded", "show rx-unit", "rewarded", "close", "loaded"), events);
        assertEquals(3, ads.size());
        assertTrue(manager.tryShowAd());
    }

    @Test
    public void loadWithoutAnswerIsRetriedAfterEightSeconds() {
        RXSDK.loadLatencyMs = 10000;
        manager.init(app, "rx-app", "rx-unit");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertFalse(manager.tryShowAd());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(manager.tryShowAd());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // the first load's late answer and the retried load's answer
        assertEquals(List.of("loaded", "loaded"), events);
    }

    @Test
    public void nothingLoadsOfflineOrWithoutAnAppId() {
        manager.init(app, "", "rx-unit");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.tryShowAd());

        // Removing the service registered in fresh() leaves no connectivity service, and then even
        // a valid app id loads nothing. The extra idle and the empty event list show that no
        // delayed callback fires.
        shadowOf(app).removeSystemService("");
        manager.init(app, "rx-app", "rx-unit");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.tryShowAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }
}
