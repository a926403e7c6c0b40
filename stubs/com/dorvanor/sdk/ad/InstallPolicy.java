// Stand-in for the BD Advance ad SDK's install policy (com.dorvanor.sdk is not served): the mode
// the ad asks the download to be handled in.
package com.dorvanor.sdk.ad;

public class InstallPolicy {
    public int mode;

    public int getMode() {
        return mode;
    }
}
