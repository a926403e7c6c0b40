/*
 * Reports the lifecycle of one placement's ad to the manager's logAd. Each call passes both the id
 * from getPlacementId on the BaseFloatIconListener superclass and the separately captured
 * val$placementId. Activity close, click and show are logged. Failures only go to the debug log,
 * and deeplink results are ignored. No manager flags are touched, so this listener only records
 * events.
 */
package ads3;

import android.util.Log;

import app.util2.XorCodec;

class PlacementListener
extends BaseFloatIconListener {
    final BdAdManager manager;
    /**
     * Placement id given to the constructor, kept apart from the string passed to the superclass,
     * and sent as logAd's last argument.
     */
    final String val$placementId;

    PlacementListener(BdAdManager bdAdManager, String string, String placementId) {
        super(string);
        this.manager = bdAdManager;
        this.val$placementId = placementId;
    }

    @Override
    public void onActivityClosed() {
        this.manager.logAd(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), this.getPlacementId(), XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), 0.0, "", "", XorCodec.xorToString(new byte[0], ""), this.val$placementId);
    }

    @Override
    public void onAdClicked() {
        this.manager.logAd(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), this.getPlacementId(), XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), 0.0, "", "", XorCodec.xorToString(new byte[0], ""), this.val$placementId);
    }

    @Override
    public void onAdFailed(int code, String message) {
        // The library's message is appended to the log text so its failure reason appears in the
        // debug log. The numeric code is not logged.
        Log.d(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], "") + message);
    }

    @Override
    public void onAdShow() {
        Log.d(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""));
        this.manager.logAd(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), this.getPlacementId(), XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""), 0.0, "", "", XorCodec.xorToString(new byte[0], ""), this.val$placementId);
    }

    @Override
    public void onDeeplinkCallback(boolean deeplinkSuccess) {
    }
}
