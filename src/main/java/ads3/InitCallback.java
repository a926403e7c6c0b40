/*
 * Receives the ad library's initialization result and records it on the shared BdAdManager. On
 * success it marks setup as finished and immediately starts loading both the interaction and the
 * reward ad. On error it only clears initialized and leaves initFinished as it was.
 */
package ads3;

import android.util.Log;

import com.dorvanor.sdk.BDInitListener;

import app.util2.XorCodec;

class InitCallback
implements BDInitListener {
    final BdAdManager manager;

    InitCallback(BdAdManager bdAdManager) {
        this.manager = bdAdManager;
    }

    @Override
    public void onError(int code, String message) {
        Log.v(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""));
        this.manager.initialized = false;
    }

    @Override
    public void onSuccess() {
        Log.v(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""));
        this.manager.initialized = true;
        this.manager.initFinished = true;
        this.manager.loadInteractionAd();
        this.manager.loadRewardAd();
    }
}
