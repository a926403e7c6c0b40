// Stand-in for the AdFly ad SDK's rewarded video (com.adfly.sdk, not served), one per unit: a load
// makes it ready and tells the listener on the main thread; a show plays through (shown,
// completed, closed) and uses the ad up.
package com.adfly.sdk.rewardedvideo;

import android.os.Handler;
import android.os.Looper;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdflyAd;

import java.util.HashMap;
import java.util.Map;

public class RewardedVideoAd implements AdflyAd {
    private static final Map<String, RewardedVideoAd> ADS = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String unitId;
    private RewardedVideoListener listener;
    private boolean ready;

    private RewardedVideoAd(String unitId) {
        this.unitId = unitId;
    }

    public static synchronized RewardedVideoAd getInstance(String unitId) {
        RewardedVideoAd ad = ADS.get(unitId);
        if (ad == null) {
            ad = new RewardedVideoAd(unitId);
            ADS.put(unitId, ad);
        }
        return ad;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            listener.onRewardedAdLoadSuccess(this);
        });
    }

    public void show() {
        boolean wasReady = ready;
        ready = false;
        main.post(() -> {
            if (!wasReady) {
                listener.onRewardedAdShowError(this, new AdError("no ad loaded"));
                return;
            }
            listener.onRewardedAdShowed(this);
            listener.onRewardedAdCompleted(this);
            listener.onRewardedAdClosed(this);
        });
    }
}
