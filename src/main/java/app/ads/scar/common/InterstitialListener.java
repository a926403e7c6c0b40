/*
 * Callbacks for a full-screen ad's events; both failure callbacks carry a numeric code and a
 * message.
 */
package app.ads.scar.common;

/** Events of a SCAR full-screen ad. */
public interface InterstitialListener {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdOpened();

    void onAdImpression();

    void onAdClosed();

    void onAdFailedToShow(int code, String message);
}
