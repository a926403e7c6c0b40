/*
 * Forwards the loaded ad's lifecycle events to the manager's callback, logging each one and
 * keeping the manager's loading and showing flags in step. A show sets showing, which blocks new
 * loads. A close clears showing and at once starts loading the next ad. A failed show clears
 * showing without reloading. Click and reward events only log and forward.
 */
package R;

import androidx.annotation.NonNull;

import com.rad.RXError;
import com.rad.out.RXAdInfo;
import com.rad.out.reward.RXRewardVideoEventListener;

import app.util2.XorCodec;

class RewardEventForwarder implements RXRewardVideoEventListener {
    final RewardLoadListener loadListener;

    RewardEventForwarder(RewardLoadListener rewardLoadListener) {
        this.loadListener = rewardLoadListener;
    }

    @Override
    public void onAdClick(@NonNull RXAdInfo rXAdInfo) {
        loadListener.manager.log(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        // Reports the click to TrackingSdk with zero revenue, an empty currency and user id, and
        // the ad's unit id as both unit and placement; the other handlers report in the same way.
        loadListener.manager.logAd(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), rXAdInfo.getUnitId(), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), 0.0d, "", "", XorCodec.xorToString(new byte[]{}, ""), rXAdInfo.getUnitId());
        if (loadListener.manager.callback != null) {
            loadListener.manager.callback.onAdClick(rXAdInfo);
        }
    }

    @Override
    public void onAdClose(@NonNull RXAdInfo rXAdInfo) {
        loadListener.manager.log(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        // Cleared before the loadAd call below, which returns early while showing is true.
        loadListener.manager.showing = false;
        loadListener.manager.logAd(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), rXAdInfo.getUnitId(), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), 0.0d, "", "", XorCodec.xorToString(new byte[]{}, ""), rXAdInfo.getUnitId());
        if (loadListener.manager.callback != null) {
            loadListener.manager.callback.onAdClose(rXAdInfo);
        }
        // Reset so that loadAd starts a fresh load for the next show instead of returning at its
        // loading check.
        loadListener.manager.loading = false;
        loadListener.manager.loadAd();
    }

    @Override
    public void onAdShow(@NonNull RXAdInfo rXAdInfo) {
        loadListener.manager.log(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        loadListener.manager.showing = true;
        // A shown ad ends any load state, so the flag does not hold back the reload after close.
        loadListener.manager.loading = false;
        loadListener.manager.logAd(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), rXAdInfo.getUnitId(), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), 0.0d, "", "", XorCodec.xorToString(new byte[]{}, ""), rXAdInfo.getUnitId());
        if (loadListener.manager.callback != null) {
            loadListener.manager.callback.onAdShow(rXAdInfo);
        }
    }

    @Override
    public void onAdShowFail(@NonNull RXAdInfo rXAdInfo, @NonNull RXError rXError) {
        loadListener.manager.log(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + rXError.getMsg());
        // Unlike a close, a failed show does not trigger a reload; loadAd runs again only through
        // tryShowAd or a later close.
        loadListener.manager.cancelTimeout();
        loadListener.manager.showing = false;
        if (loadListener.manager.callback != null) {
            loadListener.manager.callback.onAdShowFail(rXAdInfo, rXError);
        }
    }

    @Override
    public void onRewarded(@NonNull RXAdInfo rXAdInfo) {
        loadListener.manager.log(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        loadListener.manager.logAd(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), rXAdInfo.getUnitId(), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), 0.0d, "", "", XorCodec.xorToString(new byte[]{}, ""), rXAdInfo.getUnitId());
        if (loadListener.manager.callback != null) {
            loadListener.manager.callback.onRewarded(rXAdInfo);
        }
    }
}
