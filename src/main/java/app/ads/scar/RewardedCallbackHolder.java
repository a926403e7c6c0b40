/*
 * Bundles the rewarded listener, its adapter and the load, reward and full-screen callbacks built
 * around this holder. The load callback stores the ad on the adapter and attaches the full-screen
 * callback, while the reward listener is handed to show, so one holder serves its adapter for
 * every load and show.
 */
package app.ads.scar;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.scar.common.RewardedListener;

public class RewardedCallbackHolder extends AdCallbackHolder {
    final RewardedListener listener;
    final RewardedScarAdapter adapter;
    private final RewardedAdLoadCallback loadCallback = new RewardedLoadCallback(this);
    private final OnUserEarnedRewardListener rewardListener = new RewardEarnedListener(this);
    final FullScreenContentCallback fullScreenCallback = new RewardedFullScreenCallback(this);

    public RewardedCallbackHolder(RewardedListener listener, RewardedScarAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    public OnUserEarnedRewardListener getRewardListener() {
        return rewardListener;
    }
}
