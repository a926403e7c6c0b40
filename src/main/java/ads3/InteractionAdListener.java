/*
 * Relays interaction-ad events from the ad library to the manager's optional interactionListener
 * and keeps the manager's interaction flags in step. A successful load sets interactionReady, a
 * show moves the ad to interactionShowing, and a close clears the request and showing flags before
 * loadInteractionAd fetches the next ad. Clicks, shows and closes are also reported through logAd
 * with interactionPosId.
 */
package ads3;

import android.util.Log;

import com.dorvanor.sdk.BDAdvanceInteractionListener;

import app.util2.XorCodec;

class InteractionAdListener
implements BDAdvanceInteractionListener {
    final BdAdManager manager;

    InteractionAdListener(BdAdManager bdAdManager) {
        this.manager = bdAdManager;
    }

    @Override
    public void onAdClicked() {
        if (this.manager.interactionListener != null) {
            this.manager.interactionListener.onAdClicked();
        }
        this.manager.logAd(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), this.manager.interactionPosId, XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), 0.0, "", "", XorCodec.xorToString(new byte[0], ""), this.manager.interactionPosId);
    }

    @Override
    public void onAdClose() {
        if (this.manager.interactionListener != null) {
            this.manager.interactionListener.onAdClose();
        }
        // Both flags are cleared before loadInteractionAd runs, so at that moment no request is
        // pending and no ad is marked visible.
        this.manager.interactionRequested = false;
        this.manager.interactionShowing = false;
        this.manager.loadInteractionAd();
        this.manager.logAd(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), this.manager.interactionPosId, XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), 0.0, "", "", XorCodec.xorToString(new byte[0], ""), this.manager.interactionPosId);
    }

    @Override
    public void onAdFailed(int code, String message) {
        // A load failure is only written to the verbose log. interactionRequested keeps its value
        // and the outer listener is not told, which differs from the reward path.
        Log.v(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""));
    }

    @Override
    public void onAdShow() {
        // Showing consumes the loaded ad, so interactionReady stays false until the next
        // onAdSuccess.
        this.manager.interactionShowing = true;
        this.manager.interactionReady = false;
        if (this.manager.interactionListener != null) {
            this.manager.interactionListener.onAdShow();
        }
        this.manager.logAd(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), this.manager.interactionPosId, XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), 0.0, "", "", XorCodec.xorToString(new byte[0], ""), this.manager.interactionPosId);
    }

    @Override
    public void onAdSuccess() {
        // Clearing interactionRequested ends the outstanding request. interactionReady then stays
        // true until onAdShow consumes the ad.
        this.manager.interactionRequested = false;
        this.manager.interactionReady = true;
        if (this.manager.interactionListener != null) {
            this.manager.interactionListener.onAdSuccess();
        }
    }

    @Override
    public void onDeeplinkCallback(boolean deeplinkSuccess) {
    }
}
