/*
 * Runnable that passes the stored placement to AdManager.okSpinHideIconAd when the task runs.
 */
package ads.bridge;

import ads2.AdManager;

class HideSpinIconAdTask implements Runnable {
    final String placement;

    HideSpinIconAdTask(String placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        AdManager.getInstance().okSpinHideIconAd(placement);
    }
}
