/*
 * Runnable that asks AdManager to refresh the banner when run.
 */
package ads.bridge;

import ads2.AdManager;

class DismissBannerAdTask implements Runnable {
    @Override
    public void run() {
        AdManager.getInstance().refreshBanner();
    }
}
