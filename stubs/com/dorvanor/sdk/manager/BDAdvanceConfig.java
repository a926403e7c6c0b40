// Stand-in for the BD Advance ad SDK's settings (com.dorvanor.sdk, not served).
package com.dorvanor.sdk.manager;

public class BDAdvanceConfig {
    private static final BDAdvanceConfig INSTANCE = new BDAdvanceConfig();
    private boolean debug;

    public static BDAdvanceConfig getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
