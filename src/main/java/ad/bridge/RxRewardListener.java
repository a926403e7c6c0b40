/*
 * Implements RewardAdCallback and forwards reward, click, show and close events to its
 * RxRewardedAd's listener, passing the adapter itself. Load results, both success and failure, and
 * show failures are received but dropped. Each forward is skipped when no listener is set.
 */
package ad.bridge;

import com.rad.RXError;
import com.rad.out.RXAdInfo;
import com.rad.out.reward.RXRewardVideoAd;

import R.RewardAdCallback;

class RxRewardListener implements RewardAdCallback {
    final RxRewardedAd rewardAd;

    RxRewardListener(RxRewardedAd rewardAd) { this.rewardAd = rewardAd; }

    @Override
    public void onAdShowFail(RXAdInfo adInfo, RXError error) {}

    @Override
    public void onRewarded(RXAdInfo adInfo) {
        if (rewardAd.getListener() != null)
            rewardAd.getListener().onAdRewarded(rewardAd);
    }

    @Override
    public void failure(RXAdInfo adInfo, RXError error) {}

    @Override
    public void onAdClick(RXAdInfo adInfo) {
        if (rewardAd.getListener() != null)
            rewardAd.getListener().onAdClick(rewardAd);
    }

    @Override
    public void success(RXAdInfo adInfo, RXRewardVideoAd result) {}

    @Override
    public void onAdShow(RXAdInfo adInfo) {
        // Counting the impression comes first, so it is recorded even when no listener is
        // attached.
        rewardAd.recordImpression();
        if (rewardAd.getListener() != null)
            rewardAd.getListener().onAdShow(rewardAd);
    }

    @Override
    public void onAdClose(RXAdInfo adInfo) {
        if (rewardAd.getListener() != null)
            rewardAd.getListener().onAdClose(rewardAd);
    }
}
