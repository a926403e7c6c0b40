/*
 * Runnable that asks AdManager to show a banner of the stored ad type.
 */
package ads.bridge;

import ads2.AdManager;

class ShowBannerAdTask implements Runnable {
    final int adType;

    ShowBannerAdTask(int adType) {
        this.adType = adType;
    }

    @Override
    public void run() {
        AdManager.getInstance().showBannerAd(adType);
    }
}
