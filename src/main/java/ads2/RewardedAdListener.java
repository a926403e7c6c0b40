/*
 * Receives AppLovin MAX rewarded-ad callbacks for one RewardedAdManager and turns them into that
 * manager's listener events, each tagged with the shared placement. It also drives the manager's
 * retry state: loads, displays and closes reset the retry count, and load or display failures
 * schedule a retry. The manager's display time is set on show and cleared on close. The listener
 * is checked for null on every callback, so events are dropped while none is set.
 */
package ads2;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import app.util2.XorCodec;

class RewardedAdListener implements MaxRewardedAdListener {
    final RewardedAdManager owner;

    RewardedAdListener(RewardedAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        if (this.owner.listener != null)
            this.owner.listener.onAdLoaded(RewardedAdManager.placement);
        // Resetting here means later failures count retries from the start again.
        this.owner.resetRetryCount();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        final byte[] _k = new byte[]{};
        final byte[] _k2 = new byte[]{};
        final String _e = "";
        final String _e2 = "";
        Log.e(XorCodec.xorToString(_k, _e), XorCodec.xorToString(_k2, _e2) + maxError.getMessage());
        if (this.owner.listener != null)
            this.owner.listener.onAdLoadFailed(RewardedAdManager.placement);
        // The retry is scheduled after the failure is reported, whether or not a listener is set.
        this.owner.scheduleRetry();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        // Records when the ad went on screen; onAdHidden clears it back to 0.
        this.owner.lastDisplayTime = System.currentTimeMillis();
        if (this.owner.listener != null)
            this.owner.listener.onAdShow(RewardedAdManager.placement);
        this.owner.resetRetryCount();
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        this.owner.lastDisplayTime = 0;
        if (this.owner.listener != null)
            this.owner.listener.onAdClosed(RewardedAdManager.placement);
        this.owner.resetRetryCount();
        // Loads the next ad straight away so one is ready for the next show.
        if (this.owner.rewardedAd != null)
            this.owner.rewardedAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        if (this.owner.listener != null)
            this.owner.listener.onAdClicked(RewardedAdManager.placement);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        final byte[] _k = new byte[]{};
        final byte[] _k2 = new byte[]{};
        final String _e = "";
        final String _e2 = "";
        // Unlike a load failure, a display failure is only logged and retried; the app listener is
        // not told.
        Log.e(XorCodec.xorToString(_k, _e), XorCodec.xorToString(_k2, _e2)+ maxError.getAdLoadFailureInfo());
        this.owner.scheduleRetry();
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        // Rewards arrive in their own callback, separate from onAdClosed, so the app must not
        // treat closing as earning the reward.
        if (this.owner.listener != null)
            this.owner.listener.onAdRewarded(RewardedAdManager.placement);
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {

    }
}
