// Stand-in for the BD Advance ad SDK's rewarded video events (com.dorvanor.sdk, not served).
package com.dorvanor.sdk;

public interface BDAdvanceRewardListener {
    void onAdLoad();

    void onAdShow();

    void onAdClicked();

    void onPlayCompleted();

    void onReward();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onDeeplinkCallback(boolean success);
}
