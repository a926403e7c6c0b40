/*
 * Runnable that passes the stored placement to AdManager.adFlyHideIconAd when run, hiding that
 * icon ad.
 */
package ads.bridge;

import ads2.AdManager;

class HideIconAdTask implements Runnable {
    final String placement;

    HideIconAdTask(String placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        AdManager.getInstance().adFlyHideIconAd(placement);
    }
}
