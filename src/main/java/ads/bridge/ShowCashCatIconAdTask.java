/*
 * Runnable that shows the icon ad of the stored ad unit through AdManager.cashCatShowIconAd;
 * position and size are captured when the task is built, so a later layout change is not
 * reflected.
 */
package ads.bridge;

import ads2.AdManager;

class ShowCashCatIconAdTask implements Runnable {
    final String adUnitId;
    final int x;
    final int y;
    final int width;
    final int height;

    ShowCashCatIconAdTask(String adUnitId, int x, int y, int width, int height) {
        this.adUnitId = adUnitId;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        AdManager.getInstance().cashCatShowIconAd(adUnitId, x, y, width, height);
    }
}
