/*
 * Runnable that passes the stored ad unit id to AdManager.newbyearHideInteractive once the task is
 * run.
 */
package ads.bridge;

import ads2.AdManager;

class HideNewYearInteractiveTask implements Runnable {
    final String adUnitId;

    HideNewYearInteractiveTask(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        AdManager.getInstance().newbyearHideInteractive(adUnitId);
    }
}
