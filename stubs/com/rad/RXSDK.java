// Stand-in for the RX ad SDK (com.rad, not served): init answers on the main thread; ads come
// from createRXSdkAd(). loadLatencyMs is how long a load takes to answer (0 unless a test sets it).
package com.rad;

import android.os.Handler;
import android.os.Looper;

import com.rad.out.RXSdkAd;

public class RXSDK {
    public static final RXSDK INSTANCE = new RXSDK();
    public static long loadLatencyMs = 0;

    public interface RXSDKInitListener {
        void onSDKInitSuccess();

        void onSDKInitFailure(RXError error);
    }

    public void init(String appId, RXSDKInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSDKInitSuccess);
    }

    public RXSdkAd createRXSdkAd() {
        return new RXSdkAd();
    }
}
