package ads.bridge;

import ads2.AdManager;

class ShowFlatIconAdTask implements Runnable {
    final String adUnitId;
    final int xDp;
    final int yDp;
    final int bgResId;
    final int radiusDp;

    ShowFlatIconAdTask(String adUnitId, int xDp, int yDp, int bgResId, int radiusDp) {
        this.adUnitId = adUnitId;
        this.xDp = xDp;
        this.yDp = yDp;
        this.bgResId = bgResId;
        this.radiusDp = radiusDp;
    }

    @Override
    public void run() {
        AdManager.getInstance().flatAdsShowIconAd(adUnitId, xDp, yDp, bgResId, radiusDp);
    }
}
