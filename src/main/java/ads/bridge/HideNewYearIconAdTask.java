/*
 * Runnable that passes the stored placement to AdManager.newbyearHideIconAd, so the hide waits
 * until the task runs.
 */
package ads.bridge;

import ads2.AdManager;

class HideNewYearIconAdTask implements Runnable {
    final String placement;

    HideNewYearIconAdTask(String placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        AdManager.getInstance().newbyearHideIconAd(placement);
    }
}
