// Stand-in for the BD Advance ad SDK's init callback (com.dorvanor.sdk, not served).
package com.dorvanor.sdk;

public interface BDInitListener {
    void onSuccess();

    void onError(int code, String message);
}
