// Stand-in for the BD Advance ad SDK's interstitial (com.dorvanor.sdk, not served): a load makes it
// ready, a show is seen and closed; each event reaches the listener on the main thread.
package com.dorvanor.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BDAdvanceInteractionAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BDAdvanceInteractionListener listener;
    private boolean ready;

    public BDAdvanceInteractionAd(Activity activity, String posId) {
    }

    public void setBdAdvanceInteractionListener(BDAdvanceInteractionListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            ready = true;
            listener.onAdSuccess();
        });
    }

    public void showAd() {
        boolean wasReady = ready;
        ready = false;
        main.post(() -> {
            if (!wasReady) {
                listener.onAdFailed(-1, "no ad loaded");
                return;
            }
            listener.onAdShow();
            listener.onAdClose();
        });
    }
}
