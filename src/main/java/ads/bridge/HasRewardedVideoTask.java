/*
 * Runnable that asks AdManager whether a rewarded video is available for the stored placement.
 */
package ads.bridge;

import ads2.AdManager;

class HasRewardedVideoTask implements Runnable {
    final String placement;

    HasRewardedVideoTask(String placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        AdManager.getInstance().hasRewardedVideo(placement);
    }
}
