/*
 * Relays rewarded-video events from the SDK's RewardedVideoAd to the app's RewardedAdCallback
 * while keeping the manager's loading and shown flags in step. Load results cancel the pending
 * timeout, showing sets shown so loadAd holds off, and closing clears both flags and requests the
 * next ad. Show, click, completion and close events are also reported through logAd. Each forward
 * is skipped when no listener is set, so events arriving before setRewardedListener reach no app
 * code.
 */
package app.rewardedvideo;

import android.util.Log;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdflyAd;
import com.adfly.sdk.rewardedvideo.RewardedVideoListener;

import app.util2.XorCodec;

class RewardedForwarder implements RewardedVideoListener {
    final RewardedVideoManager manager;

    RewardedForwarder(RewardedVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRewardedAdLoadFailure(AdflyAd ad, AdError error) {
        Log.v(RewardedVideoManager.TAG, XorCodec.xorToString(new byte[]{}, "") + error.toString());
        // Removing the timeout runnable also clears loading, so a later loadAd call is not blocked
        // by this finished attempt.
        this.manager.cancelTimeout();
        if (this.manager.rewardedListener != null) {
            this.manager.rewardedListener.onRewardedAdLoadFailure(ad, error);
        }
    }

    @Override
    public void onRewardedAdLoadSuccess(AdflyAd ad) {
        Log.v(RewardedVideoManager.TAG, XorCodec.xorToString(new byte[]{}, ""));
        this.manager.cancelTimeout();
        if (this.manager.rewardedListener != null) {
            this.manager.rewardedListener.onRewardedAdLoadSuccess(ad);
        }
    }

    @Override
    public void onRewardedAdClosed(AdflyAd ad) {
        this.manager.logDebug(RewardedVideoManager.TAG, XorCodec.xorToString(new byte[]{}, ""));
        // Clearing shown is one precondition for the reload below, because loadAd returns early
        // while shown is true.
        this.manager.shown = false;
        this.manager.logAd(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), ad.getUnitId(), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), 0.0d, "", "", XorCodec.xorToString(new byte[]{}, ""), ad.getUnitId());
        if (this.manager.rewardedListener != null) {
            this.manager.rewardedListener.onRewardedAdClosed(ad);
        }
        // loadAd also returns early while loading is set, so both flags must be false before this
        // call can start a new load.
        this.manager.loading = false;
        this.manager.loadAd();
    }

    @Override
    public void onRewardedAdShowError(AdflyAd ad, AdError error) {
        this.manager.logDebug(RewardedVideoManager.TAG, XorCodec.xorToString(new byte[]{}, "") + error);
        this.manager.cancelTimeout();
        // A failed show clears shown, so a later tryShowRewardedAd can get past loadAd's shown
        // guard and start a new load.
        this.manager.shown = false;
        if (this.manager.rewardedListener != null) {
            this.manager.rewardedListener.onRewardedAdShowError(ad, error);
        }
    }

    @Override
    public void onRewardedAdShowed(AdflyAd ad) {
        this.manager.logDebug(RewardedVideoManager.TAG, XorCodec.xorToString(new byte[]{}, ""));
        // While shown is true, loadAd refuses to start a load until the ad is closed or fails to
        // show.
        this.manager.shown = true;
        this.manager.loading = false;
        this.manager.logAd(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), ad.getUnitId(), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), 0.0d, "", "", XorCodec.xorToString(new byte[]{}, ""), ad.getUnitId());
        if (this.manager.rewardedListener != null) {
            this.manager.rewardedListener.onRewardedAdShowed(ad);
        }
    }

    @Override
    public void onRewardedAdClick(AdflyAd ad) {
        this.manager.logDebug(RewardedVideoManager.TAG, XorCodec.xorToString(new byte[]{}, ""));
        this.manager.logAd(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), ad.getUnitId(), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), 0.0d, "", "", XorCodec.xorToString(new byte[]{}, ""), ad.getUnitId());
        if (this.manager.rewardedListener != null) {
            this.manager.rewardedListener.onRewardedAdClick(ad);
        }
    }

    @Override
    public void onRewardedAdCompleted(AdflyAd ad) {
        this.manager.logDebug(RewardedVideoManager.TAG, XorCodec.xorToString(new byte[]{}, ""));
        this.manager.logAd(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), ad.getUnitId(), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), 0.0d, "", "", XorCodec.xorToString(new byte[]{}, ""), ad.getUnitId());
        if (this.manager.rewardedListener != null) {
            this.manager.rewardedListener.onRewardedAdCompleted(ad);
        }
    }
}
