/*
 * Bundles the interstitial listener, its adapter and the load and full-screen callbacks built
 * around this holder. Through it, SDK callbacks reach the listener, store the loaded ad on the
 * adapter and notify the inherited load callback.
 */
package app.ads.scar;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.scar.common.InterstitialListener;

public class InterstitialCallbackHolder extends AdCallbackHolder {
    final InterstitialListener listener;
    final InterstitialScarAdapter adapter;
    private final InterstitialAdLoadCallback loadCallback = new InterstitialLoadCallback(this);
    final FullScreenContentCallback fullScreenCallback = new InterstitialFullScreenCallback(this);

    public InterstitialCallbackHolder(InterstitialListener listener, InterstitialScarAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    public InterstitialAdLoadCallback getLoadCallback() {
        return loadCallback;
    }
}
