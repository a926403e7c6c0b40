/*
 * Six ad lifecycle callbacks keyed by a placement string, from load through show, click, reward
 * and close, plus failure.
 */
package callbacks;

/** Hears the ad events that the ad hub (ads.AdManager) hands on, each with its placement or ad type. */
public interface AdCallback {
    void onAdFailed(String placement);

    void onAdClicked(String placement);

    void onAdClosed(String placement);

    void onAdLoaded(String placement);

    void onAdRewarded(String placement);

    void onAdShow(String placement);
}
