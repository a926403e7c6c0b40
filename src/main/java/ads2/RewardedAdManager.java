/*
 * Single shared manager that builds a rewarded ad wrapper for the current ad unit id and an
 * activity, attaches a RewardedAdListener bound to itself, and reloads in two ways: on a growing
 * delay through scheduleRetry, and on demand when hasRewardedVideo finds a stale display time.
 */
package ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads.applovin.RewardedAdWrapper;
import app.android.AppRuntime;
import app.util2.XorCodec;

public class RewardedAdManager {
    // region Singleton
    private static final RewardedAdManager instance = new RewardedAdManager();

    private static String TAG = "";

    private RewardedAdManager() {

    }

    static {
        final byte[] _k = new byte[]{
        };
        final String _e = "";
        TAG = XorCodec.xorToString(_k, _e);
    }

    public static RewardedAdManager getInstance() {
        return instance;
    }
    // endregion

    // region Field
    RewardedAdWrapper rewardedAd;
    private String adUnitId = "";
    private int retryAttempt = 0;
    /**
     * A non-zero value holds a display time in ms; hasRewardedVideo reloads once more than 45 s
     * have passed since it, then clears it.
     */
    long lastDisplayTime = 0;
    AdEventListener listener = null;
    public static String placement = "";
    // endregion

    final void resetRetryCount() {
        this.retryAttempt = 0;
    }

    final void scheduleRetry() {


        // The delay is 2^attempt seconds: attempts 0, 1 and 2 wait 1, 2 and 4 s, and the cap at 9
        // holds the longest wait at 512000 ms.
        if (this.retryAttempt > 9) this.retryAttempt = 9;
        final int timeOut = (int) (Math.pow(2, this.retryAttempt) * 1000);
        AppRuntime.getHandler().postDelayed(retryRunnable, timeOut);
        // Incremented after posting, so each call doubles the wait until the cap is reached;
        // resetRetryCount starts the sequence again at 1 s.
        this.retryAttempt++;


    }

    private void createAndLoadAd(Activity activity) {
        try {
            // Each guard logs and returns without building a wrapper: an empty id, an id equal to
            // the decoded constant, or no live activity.
            if (TextUtils.isEmpty(adUnitId)) {
                Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
                return;
            }
            if (TextUtils.equals(adUnitId, XorCodec.xorToString(new byte[]{}, ""))) {
                Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
                return;
            }
            if (activity == null || activity.isFinishing()) {
                Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
                return;
            }

            rewardedAd = RewardedAdWrapper.getInstance(adUnitId, activity);

            rewardedAd.setListener(
                    new RewardedAdListener(this)
            );
            rewardedAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // region Builder Methods
    public RewardedAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public RewardedAdManager setAdUnitIdAndLoad(String adUnitId) {

        if (TextUtils.isEmpty(adUnitId)) {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return this;
        }
        // An id equal to the current one is skipped, so repeated calls with the same id never
        // reload.
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return this;
        }
        // assign new ad unit id
        this.adUnitId = adUnitId;
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        createAndLoadAd(AppRuntime.getActivity());
        return this;
    }

    public boolean hasRewardedVideo(String placementName) {
        if (rewardedAd == null) return false;
        if (rewardedAd.isReady()) return true;
        // Example: the ad is not ready 50 s after a display; 50000 > 45000, so the time is cleared
        // and one reload starts.
        if (lastDisplayTime > 0 && (System.currentTimeMillis() - lastDisplayTime) > 45000) {
            lastDisplayTime = 0;
            this.rewardedAd.loadAd();
        }
        return false;
    }

    public RewardedAdManager loadWithActivity(Activity activity) {
        this.createAndLoadAd(activity);
        return this;
    }

    public void showRewardedVideo(String placement) {
        if (hasRewardedVideo(placement)) {
            // Set only when an ad is ready, and always before showAd.
            RewardedAdManager.placement = placement;
            rewardedAd.showAd(placement);
        }
    }


    private final Runnable retryRunnable = new RetryLoadTask(RewardedAdManager.this);

    public RewardedAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }
    // endregion
}
