/*
 * Runs on the manager's main-looper handler and starts a load through the listener's manager
 * reference.
 */
package app.rewardedvideo;

class RetryLoadRunnable implements Runnable {
    final InitializationListener initListener;

    RetryLoadRunnable(InitializationListener initListener) {
        this.initListener = initListener;
    }

    @Override
    public void run() {
        this.initListener.manager.loadAd();
    }
}
