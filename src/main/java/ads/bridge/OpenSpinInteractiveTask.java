/*
 * Runnable that passes the stored ad unit id to AdManager.okSpinOpenInteractive once the task is
 * run.
 */
package ads.bridge;

import ads2.AdManager;

class OpenSpinInteractiveTask implements Runnable {
    final String adUnitId;

    OpenSpinInteractiveTask(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        AdManager.getInstance().okSpinOpenInteractive(adUnitId);
    }
}
