// Stand-in for the RX ad SDK's ad loader (com.rad, not served): a rewarded video load answers
// on the main thread after RXSDK.loadLatencyMs with a ready ad.
package com.rad.out;

import android.os.Handler;
import android.os.Looper;

import com.rad.RXError;
import com.rad.RXSDK;
import com.rad.out.reward.RXRewardVideoAd;

public class RXSdkAd {

    public interface RXRewardVideoAdListener {
        void success(RXAdInfo info, RXRewardVideoAd ad);

        void failure(RXAdInfo info, RXError error);
    }

    public void loadRewardVideo(String unitId, RXRewardVideoAdListener listener) {
        RXAdInfo info = new RXAdInfo(unitId);
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.success(info, new RXRewardVideoAd(info)),
                RXSDK.loadLatencyMs);
    }
}
