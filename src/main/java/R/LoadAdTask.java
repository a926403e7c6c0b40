/*
 * Runnable that starts a reward ad load through the init listener's manager.
 */
package R;

class LoadAdTask implements Runnable {
    final SdkInitListener listener;

    LoadAdTask(SdkInitListener sdkInitListener) {
        this.listener = sdkInitListener;
    }

    @Override
    public void run() {
        listener.manager.loadAd();
    }
}
