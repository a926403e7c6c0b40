// Stand-in for the BD Advance ad SDK's float icon events (com.dorvanor.sdk, not served).
package com.dorvanor.sdk;

public interface BDAdvanceFloatIconListener {
    void onAdShow();

    void onAdClicked();

    void onActivityClosed();

    void onAdFailed(int code, String message);

    void onDeeplinkCallback(boolean success);
}
