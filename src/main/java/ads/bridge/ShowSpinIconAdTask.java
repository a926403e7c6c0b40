/*
 * Runnable that shows the icon ad of the stored ad unit through AdManager.okSpinShowIconAd, with
 * position and size fixed when the task is built.
 */
package ads.bridge;

import ads2.AdManager;

class ShowSpinIconAdTask implements Runnable {
    final String adUnitId;
    final int x;
    final int y;
    final int width;
    final int height;

    ShowSpinIconAdTask(String adUnitId, int x, int y, int width, int height) {
        this.adUnitId = adUnitId;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        AdManager.getInstance().okSpinShowIconAd(adUnitId, x, y, width, height);
    }
}
