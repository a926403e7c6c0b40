/*
 * Runnable that clears the manager's loading flag when run, ending a load wait.
 */
package R;

class ResetLoadingTask implements Runnable {
    final RewardAdManager manager;

    ResetLoadingTask(RewardAdManager rewardAdManager) {
        this.manager = rewardAdManager;
    }

    @Override
    public void run() {
        manager.loading = false;
    }
}
