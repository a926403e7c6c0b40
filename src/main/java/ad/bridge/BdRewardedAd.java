/*
 * Rewarded adapter over the BdAdManager singleton. The constructor sets a network label and
 * registers a BdRewardListener for this instance. isLoaded mirrors the manager's reward readiness,
 * and showBanner stores the placement before asking the manager to show the reward ad.
 */
package ad.bridge;

import android.content.Context;

import ads3.BdAdManager;
import app.mediation.RewardedVideoAdapter;
import app.util2.XorCodec;

public class BdRewardedAd extends RewardedVideoAdapter {

    public BdRewardedAd(Context context, String placement) {
        super(context, placement);
        setNetwork(XorCodec.xorToString(new byte[]{}, ""));
        init();
    }

    private void init() {
        BdAdManager.getInstance().setBdAdvanceRewardListener(new BdRewardListener(this));
    }

    @Override
    public boolean isLoaded() {
        return BdAdManager.getInstance().isRewardReady();
    }

    @Override
    public void showBanner(String placement) {
        setInfo(placement);
        BdAdManager.getInstance().showRewardAd();
    }
}
