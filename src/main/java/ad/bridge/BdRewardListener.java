/*
 * Relays reward-ad events from the SDK's BDAdvanceRewardListener to the BdRewardedAd's listener,
 * which it reads through getAdListener. Click, show, reward and close are forwarded with the
 * adapter as the argument. Load, failure, play-completed and deeplink events are ignored.
 */
package ad.bridge;

import com.dorvanor.sdk.BDAdvanceRewardListener;

class BdRewardListener implements BDAdvanceRewardListener {
    final BdRewardedAd rewardAd;

    BdRewardListener(BdRewardedAd rewardAd) { this.rewardAd = rewardAd; }

    @Override
    public void onAdClicked() {
        if (rewardAd.getAdListener() != null)
            rewardAd.getAdListener().onAdClick(rewardAd);
    }

    @Override
    public void onDeeplinkCallback(boolean status) { }

    @Override
    public void onAdLoad() { }

    @Override
    public void onAdFailed(int code, String message) { }

    @Override
    public void onAdShow() {
        // The impression is recorded before the listener check, so it counts even when no listener
        // is set.
        rewardAd.recordImpression();
        if (rewardAd.getAdListener() != null)
            rewardAd.getAdListener().onAdShow(rewardAd);
    }

    @Override
    public void onPlayCompleted() { }

    @Override
    public void onReward() {
        // The reward is granted on onReward; onPlayCompleted does nothing.
        if (rewardAd.getAdListener() != null)
            rewardAd.getAdListener().onAdRewarded(rewardAd);
    }

    @Override
    public void onAdClose() {
        if (rewardAd.getAdListener() != null)
            rewardAd.getAdListener().onAdClose(rewardAd);
    }
}
