/*
 * Four callbacks, each receiving one JSON string, telling implementers of clicks, closes, loads
 * and readiness.
 */
package callback;

/**
 * Events of the icon and H5 ads (com.appsflyer.ad.newbyear.icon.AdManager); each carries the ad's event JSON.
 */
public interface AdListener {

    void onClicked(String json);

    void onClosed(String json);

    void onLoaded(String json);

    void onReady(String json);
}
