/*
 * Runnable that passes the stored ad unit id to AdManager.cashCatHideIconAd when run.
 */
package ads.bridge;

import ads2.AdManager;

class HideCashCatIconAdTask implements Runnable {
    final String adUnitId;

    HideCashCatIconAdTask(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        AdManager.getInstance().cashCatHideIconAd(adUnitId);
    }
}
