// Stand-in for the RX ad SDK's ad info (com.rad, not served): the unit the ad belongs to.
package com.rad.out;

public class RXAdInfo {
    private final String unitId;

    public RXAdInfo(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
