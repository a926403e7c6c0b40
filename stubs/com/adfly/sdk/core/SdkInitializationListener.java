// Stand-in for the AdFly ad SDK's init callback (com.adfly.sdk, not served).
package com.adfly.sdk.core;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
