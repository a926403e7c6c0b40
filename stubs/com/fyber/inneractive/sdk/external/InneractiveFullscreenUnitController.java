// Stand-in for the Fyber Marketplace SDK (com.fyber.inneractive, not served on Maven Central); called members only.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenUnitController {
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        // The listener is kept but never called, unlike Fyber's controller, which calls it when
        // the user earns the reward.
        rewardedListener = listener;
    }
}
