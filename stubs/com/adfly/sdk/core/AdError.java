// Stand-in for the AdFly ad SDK's error (com.adfly.sdk, not served).
package com.adfly.sdk.core;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
