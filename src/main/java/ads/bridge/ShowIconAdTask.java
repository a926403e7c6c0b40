package ads.bridge;

import ads2.AdManager;

class ShowIconAdTask implements Runnable {
    final String adUnitId;
    final int xDp;
    final int yDp;
    final int bgResId;
    final int radiusDp;
    final boolean rotate;

    ShowIconAdTask(String adUnitId, int xDp, int yDp, int bgResId, int radiusDp, boolean rotate) {
        this.adUnitId = adUnitId;
        this.xDp = xDp;
        this.yDp = yDp;
        this.bgResId = bgResId;
        this.radiusDp = radiusDp;
        this.rotate = rotate;
    }

    @Override
    public void run() {
        AdManager.getInstance().adFlyShowIconAd(adUnitId, xDp, yDp, bgResId, radiusDp, rotate);
    }
}
