/*
 * Receives the result of one loadRewardVideo request from the manager. Both outcomes cancel the
 * load timer; a success stores the ad and attaches the event forwarder, and each result reaches
 * the app callback if one is set.
 */
package R;

import android.util.Log;

import androidx.annotation.NonNull;

import com.rad.RXError;
import com.rad.out.RXAdInfo;
import com.rad.out.RXSdkAd;
import com.rad.out.reward.RXRewardVideoAd;

import app.util2.XorCodec;

class RewardLoadListener implements RXSdkAd.RXRewardVideoAdListener {
    final RewardAdManager manager;

    RewardLoadListener(RewardAdManager rewardAdManager) {
        this.manager = rewardAdManager;
    }

    @Override
    public void failure(@NonNull RXAdInfo rXAdInfo, @NonNull RXError rXError) {
        Log.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + rXError.getMsg());
        manager.cancelTimeout();
        if (manager.callback != null) {
            manager.callback.failure(rXAdInfo, rXError);
        }
    }

    @Override
    public void success(@NonNull RXAdInfo rXAdInfo, @NonNull RXRewardVideoAd rXRewardVideoAd) {
        Log.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        manager.cancelTimeout();
        // Stored before the callback runs, so a showAd call from within success finds the ad
        // ready.
        manager.rewardVideoAd = rXRewardVideoAd;
        manager.rewardVideoAd.setRewardVideoEventListener(new RewardEventForwarder(this));
        if (manager.callback != null) {
            manager.callback.success(rXAdInfo, rXRewardVideoAd);
        }
    }
}
