// Stand-in for the BD Advance ad SDK's interstitial events (com.dorvanor.sdk, not served).
package com.dorvanor.sdk;

public interface BDAdvanceInteractionListener {
    void onAdSuccess();

    void onAdShow();

    void onAdClicked();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onDeeplinkCallback(boolean success);
}
