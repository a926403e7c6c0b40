/*
 * Forwards events from the shared rewarded-video manager to the listener of one AdflyRewardedAd,
 * passing that adapter as the argument. Only show, click, completion and close reach the listener,
 * and each is skipped when no listener is set. Load success, load failure and show errors are
 * received but dropped.
 */
package ad.bridge;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdflyAd;

import app.rewardedvideo.RewardedAdCallback;

class AdflyRewardListener implements RewardedAdCallback {
    /**
     * The adapter whose listener receives the forwarded events; it is set once at construction.
     */
    final AdflyRewardedAd rewardAd;

    AdflyRewardListener(AdflyRewardedAd rewardAd) { this.rewardAd = rewardAd; }

    @Override
    public void onRewardedAdShowError(AdflyAd ad, AdError error) {}

    @Override
    public void onRewardedAdCompleted(AdflyAd ad) {
        if (rewardAd.getListener() != null)
            rewardAd.getListener().onAdRewarded(rewardAd);
    }

    @Override
    public void onRewardedAdLoadSuccess(AdflyAd ad) {}

    @Override
    public void onRewardedAdClosed(AdflyAd ad) {
        if (rewardAd.getListener() != null)
            rewardAd.getListener().onAdClose(rewardAd);
    }

    @Override
    public void onRewardedAdLoadFailure(AdflyAd ad, AdError error) {}

    @Override
    public void onRewardedAdShowed(AdflyAd ad) {
        // The impression is recorded before the null check, so it is counted even when no listener
        // is set.
        rewardAd.recordImpression();
        if (rewardAd.getListener() != null)
            rewardAd.getListener().onAdShow(rewardAd);
    }

    @Override
    public void onRewardedAdClick(AdflyAd ad) {
        if (rewardAd.getListener() != null)
            rewardAd.getListener().onAdClick(rewardAd);
    }
}
