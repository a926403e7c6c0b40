/*
 * Exercises the interstitial and rewarded SCAR adapters, each built from the activity, a query
 * info holder, ad metadata, an error sink and a RewardedListener, which then load and show. Loads
 * fail offline, so the tests take the load callback from the adapter's callback holder and hand it
 * an ad whose show replays the full-screen callbacks in a fixed order. Errors that never reach the
 * listener come out through the events::add sink as message strings.
 */
package app.ads.scar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ads.scar.common.RewardedListener;
import app.ads.scar.load.ScarAdMetadata;
import app.ads.scar.query.QueryInfoHolder;

/** The SCAR adapters over the Google Mobile Ads stand-in, whose loads fail offline; load success driven as the SDK would. */
@RunWith(RobolectricTestRunner.class)
public class ScarAdaptersTest {
    /**
     * Listener callbacks and error sink messages both land here, so the assertions check how the
     * two interleave.
     */
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ScarAdMetadata metadata = new ScarAdMetadata("unit-1", "ad-string");

    private final RewardedListener listener = new RewardedListener() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailedToLoad(int code, String message) { events.add("failedToLoad " + code); }
        public void onAdOpened() { events.add("opened"); }
        public void onAdImpression() { events.add("impression"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdFailedToShow(int code, String message) { events.add("failedToShow " + code); }
        public void onUserEarnedReward() { events.add("reward"); }
    };

    @Test
    public void interstitialLoadsShowsAndCloses() {
        // The main looper is idled after the load so the offline failure, code 2, is recorded
        // before the success is played.
        InterstitialScarAdapter adapter = new InterstitialScarAdapter(activity, new QueryInfoHolder(new QueryInfo()), metadata, events::add, listener);
        adapter.loadAd(() -> events.add("callback loaded"));
        ShadowLooper.idleMainLooper();
        ((InterstitialCallbackHolder) adapter.callbackHolder).getLoadCallback().onAdLoaded(new InterstitialAd() {
            FullScreenContentCallback callback;
            public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
            // Plays shown, impression, a failed show and dismissal in one call, checking that each
            // maps to its own listener event.
            public void show(Activity a) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "again"));
                callback.onAdDismissedFullScreenContent();
            }
        });
        adapter.show(activity);
        // The callback passed to loadAd fires right after the listener's loaded event.
        assertEquals(List.of("failedToLoad 2", "loaded", "callback loaded", "opened", "impression", "failedToShow 1", "closed"), events);
    }

    @Test
    public void rewardedLoadsShowsAndRewards() {
        RewardedScarAdapter adapter = new RewardedScarAdapter(activity, new QueryInfoHolder(new QueryInfo()), metadata, events::add, listener);
        // Unlike in the interstitial test the looper is not idled here, so no offline failure is
        // recorded before the load success.
        adapter.loadAd(() -> events.add("callback loaded"));
        ((RewardedCallbackHolder) adapter.callbackHolder).getLoadCallback().onAdLoaded(new RewardedAd() {
            FullScreenContentCallback callback;
            public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
            public void show(Activity a, OnUserEarnedRewardListener reward) {
                callback.onAdShowedFullScreenContent();
                // The reward item is null, and the adapter still reports the reward.
                reward.onUserEarnedReward(null);
                callback.onAdDismissedFullScreenContent();
            }
        });
        adapter.show(activity);
        assertEquals(List.of("loaded", "callback loaded", "opened", "reward", "closed"), events);
    }

    @Test
    public void showBeforeLoadAndLoadWithoutQueryInfoAreErrors() {
        // Showing before any load and loading with a null holder both report to the error sink
        // with the unit id, and nothing reaches the listener.
        new RewardedScarAdapter(activity, new QueryInfoHolder(new QueryInfo()), metadata, events::add, listener).show(activity);
        new InterstitialScarAdapter(activity, new QueryInfoHolder(new QueryInfo()), metadata, events::add, listener).show(activity);
        new InterstitialScarAdapter(activity, null, metadata, events::add, listener).loadAd(() -> events.add("callback loaded"));
        assertEquals(List.of("ad not loaded: unit-1", "ad not loaded: unit-1", "missing query info: unit-1"), events);
    }
}
