/*
 * Runnable that starts loading the icon ad of the stored ad unit through
 * AdManager.okSpinLoadIconAd.
 */
package ads.bridge;

import ads2.AdManager;

class LoadSpinIconAdTask implements Runnable {
    final String adUnitId;

    LoadSpinIconAdTask(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        AdManager.getInstance().okSpinLoadIconAd(adUnitId);
    }
}
