package app.rewardedvideo;

// Clears the loading flag once the load timeout has elapsed.
class ClearLoadingRunnable implements Runnable {
    final RewardedVideoManager manager;

    ClearLoadingRunnable(RewardedVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.loading = false;
    }
}
