// Stand-in for the AdFly ad SDK's ad (com.adfly.sdk, not served): the unit it belongs to.
package com.adfly.sdk.core;

public interface AdflyAd {
    String getUnitId();
}
