/*
 * Runnable that asks AdManager to show an interstitial ad for the stored placement when run.
 */
package ads.bridge;

import ads2.AdManager;

class ShowInterstitialAdTask implements Runnable {
    final String placement;

    ShowInterstitialAdTask(String placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        AdManager.getInstance().showInterstitialAd(placement);
    }
}
