/*
 * Fits the RewardedVideoManager singleton to the RewardedVideoAdapter contract. The constructor
 * sets a network label and registers an AdflyRewardListener for this instance. Readiness comes
 * from the manager's tryShowRewardedAd result, and showBanner hands the show request to the
 * manager.
 */
package ad.bridge;

import android.content.Context;

import app.mediation.RewardedVideoAdapter;
import app.rewardedvideo.RewardedVideoManager;
import app.util2.XorCodec;

public class AdflyRewardedAd extends RewardedVideoAdapter {

    public AdflyRewardedAd(Context context, String placement) {
        super(context, placement);
        setNetwork(XorCodec.xorToString(new byte[]{}, ""));
        init();
    }

    private void init() {
        RewardedVideoManager.getInstance().setRewardedListener(new AdflyRewardListener(this));
    }

    @Override
    public boolean isLoaded() {
        return RewardedVideoManager.getInstance().tryShowRewardedAd();
    }

    @Override
    public void showBanner(String placement) {
        // The placement is stored through setInfo before the show request is issued.
        setInfo(placement);
        RewardedVideoManager.getInstance().showRewardedAd();
    }
}
