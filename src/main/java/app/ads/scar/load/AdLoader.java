/*
 * Pairs loading, which reports through a callback, with showing on a given activity.
 */
package app.ads.scar.load;

import android.app.Activity;

/** Loads one SCAR ad and shows it once loaded. */
public interface AdLoader {
    void loadAd(AdLoadCallback callback);

    void show(Activity activity);
}
