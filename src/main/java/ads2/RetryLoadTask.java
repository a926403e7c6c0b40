/*
 * Reloads the owning manager's rewarded ad when run, and does nothing if that manager holds no ad.
 */
package ads2;

class RetryLoadTask implements Runnable {
    final RewardedAdManager owner;

    RetryLoadTask(RewardedAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.rewardedAd != null)
            this.owner.rewardedAd.loadAd();
    }
}
