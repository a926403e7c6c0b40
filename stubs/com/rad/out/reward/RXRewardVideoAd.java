// Stand-in for the RX ad SDK's rewarded video (com.rad, not served): ready once loaded; a show
// plays through on the main thread (shown, rewarded, closed) and uses the ad up.
package com.rad.out.reward;

import android.os.Handler;
import android.os.Looper;

import com.rad.RXError;
import com.rad.out.RXAdInfo;

public class RXRewardVideoAd {
    private final RXAdInfo info;
    private RXRewardVideoEventListener listener;
    private boolean ready = true;

    public RXRewardVideoAd(RXAdInfo info) {
        this.info = info;
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardVideoEventListener(RXRewardVideoEventListener listener) {
        this.listener = listener;
    }

    public void show() {
        boolean wasReady = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!wasReady) {
                listener.onAdShowFail(info, new RXError("ad already shown"));
                return;
            }
            listener.onAdShow(info);
            listener.onRewarded(info);
            listener.onAdClose(info);
        });
    }
}
