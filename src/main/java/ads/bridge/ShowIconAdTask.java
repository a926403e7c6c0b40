/*
 * Runnable that shows the icon ad of the stored ad unit through AdManager.adFlyShowIconAd, passing
 * position, size and whether it is clickable; all six values are fixed when the task is built.
 */
package ads.bridge;

import ads2.AdManager;

class ShowIconAdTask implements Runnable {
    final String adUnitId;
    final int x;
    final int y;
    final int width;
    final int height;
    final boolean clickable;

    ShowIconAdTask(String adUnitId, int x, int y, int width, int height, boolean clickable) {
        this.adUnitId = adUnitId;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.clickable = clickable;
    }

    @Override
    public void run() {
        AdManager.getInstance().adFlyShowIconAd(adUnitId, x, y, width, height, clickable);
    }
}
