/*
 * Holds the AdLoadCallback that the subclasses' load callbacks notify once an ad has loaded.
 */
package app.ads.scar;

import app.ads.scar.load.AdLoadCallback;

public class AdCallbackHolder {
    protected AdLoadCallback callback;

    public void setCallback(AdLoadCallback callback) {
        this.callback = callback;
    }
}
