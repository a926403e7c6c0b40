// Stand-in for the RX ad SDK's rewarded video events (com.rad, not served).
package com.rad.out.reward;

import com.rad.RXError;
import com.rad.out.RXAdInfo;

public interface RXRewardVideoEventListener {
    void onAdShow(RXAdInfo info);

    void onAdClick(RXAdInfo info);

    void onAdClose(RXAdInfo info);

    void onAdShowFail(RXAdInfo info, RXError error);

    void onRewarded(RXAdInfo info);
}
