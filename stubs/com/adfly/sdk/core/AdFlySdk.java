// Stand-in for the AdFly ad SDK (com.adfly.sdk, not served): initialization finishes on the main thread.
package com.adfly.sdk.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class AdFlySdk {
    public static void initialize(Application application, SdkConfiguration configuration,
                                  SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }
}
