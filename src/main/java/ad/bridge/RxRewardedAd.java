/*
 * Connects the RewardAdManager singleton to the RewardedVideoAdapter contract. Construction sets a
 * network label and registers an RxRewardListener for this instance. Readiness comes from the
 * manager's tryShowAd result, and showBanner stores the placement before requesting the show.
 */
package ad.bridge;

import android.content.Context;

import R.RewardAdManager;
import app.mediation.RewardedVideoAdapter;
import app.util2.XorCodec;

public class RxRewardedAd extends RewardedVideoAdapter {

    public RxRewardedAd(Context context, String placement) {
        super(context, placement);
        setNetwork(XorCodec.xorToString(new byte[]{}, ""));
        init();
    }

    private void init() {
        RewardAdManager.getInstance().setRewardCallback(new RxRewardListener(this));
    }

    @Override
    public boolean isLoaded() {
        return RewardAdManager.getInstance().tryShowAd();
    }

    @Override
    public void showBanner(String placement) {
        setInfo(placement);
        RewardAdManager.getInstance().showAd();
    }
}
