/*
 * Runnable that calls AdManager.loadRewardedVideo with the stored placement when the task is run.
 */
package ads.bridge;

import ads2.AdManager;

class ShowLoadedRewardedVideoTask implements Runnable {
    final String placement;

    ShowLoadedRewardedVideoTask(String placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        AdManager.getInstance().loadRewardedVideo(placement);
    }
}
