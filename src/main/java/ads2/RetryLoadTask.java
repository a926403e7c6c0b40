package ads2;

class RetryLoadTask implements Runnable {
    final RewardedAd2 owner;

    RetryLoadTask(RewardedAd2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.rewardedAd != null)
            this.owner.rewardedAd.loadAd();
    }
}
