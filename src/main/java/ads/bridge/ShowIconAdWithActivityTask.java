/*
 * Runnable that shows an interactive ad through AdManager.showInteractiveAd, using the activity
 * AdLifecycleManager holds at run time, together with a vertical position and size in dp and a
 * horizontal gravity that are all fixed when the task is built.
 */
package ads.bridge;

import ads2.AdManager;

class ShowIconAdWithActivityTask implements Runnable {
    final String adUnitId;
    final int verticalPositionDp;
    final int horizontalGravity;
    final int widthDp;
    final int heightDp;

    ShowIconAdWithActivityTask(String adUnitId, int verticalPositionDp, int horizontalGravity, int widthDp, int heightDp) {
        this.adUnitId = adUnitId;
        this.verticalPositionDp = verticalPositionDp;
        this.horizontalGravity = horizontalGravity;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @Override
    public void run() {
        AdManager.getInstance().showInteractiveAd(AdLifecycleManager.getInstance().getActivity(), adUnitId,
                verticalPositionDp, horizontalGravity, widthDp, heightDp);
    }
}
