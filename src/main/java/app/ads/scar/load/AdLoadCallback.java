/*
 * Single-method callback, called with no arguments once the ad has loaded.
 */
package app.ads.scar.load;

/** Told when a SCAR ad has loaded. */
public interface AdLoadCallback {
    void onAdLoaded();
}
