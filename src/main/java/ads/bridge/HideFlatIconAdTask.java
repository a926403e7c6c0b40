/*
 * Runnable that passes the stored ad unit id to AdManager.flatAdsHideIconAd when run.
 */
package ads.bridge;

import ads2.AdManager;

class HideFlatIconAdTask implements Runnable {
    final String adUnitId;

    HideFlatIconAdTask(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        AdManager.getInstance().flatAdsHideIconAd(adUnitId);
    }
}
