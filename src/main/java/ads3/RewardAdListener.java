/*
 * Relays reward-video events to the manager's optional rewardListener while driving the manager's
 * reward flags. onAdLoad sets rewardReady, and onAdShow clears ready and requested and sets
 * rewardShowing. onPlayCompleted clears rewardRequested, and onAdClose clears showing and
 * requested, then calls loadRewardAd to fetch the next video. Clicks, shows, closes and rewards
 * are also reported through logAd with rewardPlacementId in both id positions.
 */
package ads3;

import android.util.Log;

import com.dorvanor.sdk.BDAdvanceRewardListener;

import app.util2.XorCodec;

class RewardAdListener
implements BDAdvanceRewardListener {
    final BdAdManager manager;

    RewardAdListener(BdAdManager bdAdManager) {
        this.manager = bdAdManager;
    }

    @Override
    public void onAdClicked() {
        if (this.manager.rewardListener != null) {
            this.manager.rewardListener.onAdClicked();
        }
        this.manager.logAd(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), this.manager.rewardPlacementId, XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), 0.0, "", "", XorCodec.xorToString(new byte[0], ""), this.manager.rewardPlacementId);
    }

    @Override
    public void onAdClose() {
        // Flags are reset before loadRewardAd runs, so the reload starts with no video marked as
        // showing or requested. The outer listener hears onAdClose before the reload begins.
        this.manager.rewardShowing = false;
        this.manager.rewardRequested = false;
        if (this.manager.rewardListener != null) {
            this.manager.rewardListener.onAdClose();
        }
        this.manager.loadRewardAd();
        this.manager.logAd(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), this.manager.rewardPlacementId, XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), 0.0, "", "", XorCodec.xorToString(new byte[0], ""), this.manager.rewardPlacementId);
    }

    @Override
    public void onAdFailed(int code, String message) {
        // Failures reach the outer listener with the library's code and message. No manager flag
        // changes, so rewardReady and rewardRequested keep their previous values.
        if (this.manager.rewardListener != null) {
            this.manager.rewardListener.onAdFailed(code, message);
        }
        Log.v(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""));
    }

    @Override
    public void onAdLoad() {
        // Only readiness changes on load. rewardRequested is cleared later by onAdShow,
        // onPlayCompleted or onAdClose.
        this.manager.rewardReady = true;
    }

    @Override
    public void onAdShow() {
        // The shown video is consumed: ready goes false, so a second show needs another onAdLoad
        // first.
        this.manager.rewardShowing = true;
        this.manager.rewardRequested = false;
        this.manager.rewardReady = false;
        if (this.manager.rewardListener != null) {
            this.manager.rewardListener.onAdShow();
        }
        this.manager.logAd(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), this.manager.rewardPlacementId, XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), 0.0, "", "", XorCodec.xorToString(new byte[0], ""), this.manager.rewardPlacementId);
    }

    @Override
    public void onDeeplinkCallback(boolean deeplinkSuccess) {
    }

    @Override
    public void onPlayCompleted() {
        // Finishing playback ends the request but leaves rewardShowing true until onAdClose.
        this.manager.rewardRequested = false;
        if (this.manager.rewardListener != null) {
            this.manager.rewardListener.onPlayCompleted();
        }
    }

    @Override
    public void onReward() {
        if (this.manager.rewardListener != null) {
            this.manager.rewardListener.onReward();
        }
        // Each reward produces two logAd calls, after the outer listener's onReward has run.
        this.manager.logAd(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), this.manager.rewardPlacementId, XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), 0.0, "", "", XorCodec.xorToString(new byte[0], ""), this.manager.rewardPlacementId);
        this.manager.logAd(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), this.manager.rewardPlacementId, XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), 0.0, "", "", XorCodec.xorToString(new byte[0], ""), this.manager.rewardPlacementId);
    }
}
