/*
 * Runnable that asks AdManager to show a rewarded video for the stored placement.
 */
package ads.bridge;

import ads2.AdManager;

class ShowRewardedVideoTask implements Runnable {
    final String placement;

    ShowRewardedVideoTask(String placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        AdManager.getInstance().showRewardedVideo(placement);
    }
}
