// Stand-in for the BD Advance ad SDK's rewarded video (com.dorvanor.sdk, not served): a load makes
// it ready, a show plays through (shown, completed, rewarded, closed); each event reaches the
// listener on the main thread.
package com.dorvanor.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BDAdvanceRewardAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BDAdvanceRewardListener listener;
    private boolean ready;

    public BDAdvanceRewardAd(Activity activity, String posId) {
    }

    public void setBdAdvanceRewardListener(BDAdvanceRewardListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            ready = true;
            listener.onAdLoad();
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
            listener.onPlayCompleted();
            listener.onReward();
            listener.onAdClose();
        });
    }
}
