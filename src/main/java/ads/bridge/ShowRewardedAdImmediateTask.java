/*
 * Runnable that calls AdManager.loadRewardedVideo with the stored placement, the same call the
 * loaded-video task makes.
 */
package ads.bridge;

import ads2.AdManager;

class ShowRewardedAdImmediateTask implements Runnable {
    final String placement;

    ShowRewardedAdImmediateTask(String placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        AdManager.getInstance().loadRewardedVideo(placement);
    }
}
