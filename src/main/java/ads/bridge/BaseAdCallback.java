/*
 * Every notification calls trackEvent with its own method name as the action and a string value;
 * boolean notifications return trackEvent's result, and void ones drop it. Lists are sent as the
 * JSON text from GsonProvider.gson().toJson, and ids and other values are sent unchanged.
 */
package ads.bridge;

import com.appsflyer.GsonProvider;
import com.appsflyer.StoreProduct;
import com.appsflyer.UnconsumedPurchase;
import com.appsflyer.SubscriptionInfo;

import java.util.List;

/**
 * Java-to-script notifications. Each one sends its name and value through trackEvent, which
 * an engine's bridge implements; a bridge may override a notification to send it otherwise.
 */
public abstract class BaseAdCallback {

    /**
     * The only method a bridge must implement; its result becomes the return value of every
     * boolean notification.
     */
    protected abstract boolean trackEvent(String action, String value);

    public boolean setConsent(boolean consent) {
        // Concatenation gives the text true or false.
        return trackEvent("setConsent", consent + "");
    }

    public void initSdk() {
        // Sent with an empty value, and its result is dropped.
        trackEvent("initSdk", "");
    }

    public boolean setUserId(String userId) {
        return trackEvent("setUserId", userId);
    }

    public boolean cacheBannerAds(List<StoreProduct> adList) {
        // The value is the JSON array text of the list.
        return trackEvent("cacheBannerAds", GsonProvider.gson().toJson(adList));
    }

    public boolean cacheNativeAds(List<StoreProduct> adList) {
        return trackEvent("cacheNativeAds", GsonProvider.gson().toJson(adList));
    }

    public boolean cacheInterstitialAds(List<UnconsumedPurchase> adList) {
        return trackEvent("cacheInterstitialAds", GsonProvider.gson().toJson(adList));
    }

    public boolean cacheRewardAds(List<SubscriptionInfo> adList) {
        return trackEvent("cacheRewardAds", GsonProvider.gson().toJson(adList));
    }

    public boolean loadNativeAd(String unitId) {
        return trackEvent("loadNativeAd", unitId);
    }

    public void showBannerAd(String unitId) {
        trackEvent("showBannerAd", unitId);
    }

    public boolean loadInterstitial(String unitId) {
        return trackEvent("loadInterstitial", unitId);
    }

    public boolean loadRewardedVideo(String unitId) {
        return trackEvent("loadRewardedVideo", unitId);
    }

    public void hideBanner(String unitId) {
        trackEvent("hideBanner", unitId);
    }

    /**
     * AdCallbackRouter sends interstitial clicks here and other clicks to reportClicked.
     */
    public void onInterstitialAdClicked(String unitId) {
        trackEvent("onInterstitialAdClicked", unitId);
    }

    /**
     * AdCallbackRouter uses this for every ad close, rewarded or not.
     */
    public void onRewardedVideoAdClosed(String unitId) {
        trackEvent("onRewardedVideoAdClosed", unitId);
    }

    public void logMessage(String message) {
        // Concatenation turns a null message into the text null, so trackEvent never gets null
        // from here.
        trackEvent("logMessage", "" + message);
    }

    public void reportLoaded(String unitId) {
        trackEvent("reportLoaded", unitId);
    }

    public void reportFailed(String unitId) {
        trackEvent("reportFailed", unitId);
    }

    public void reportError(String unitId) {
        trackEvent("reportError", unitId);
    }

    public void reportClicked(String unitId) {
        trackEvent("reportClicked", unitId);
    }

    public void reportShown(String unitId) {
        trackEvent("reportShown", unitId);
    }

    public void reportRewarded(String unitId) {
        trackEvent("reportRewarded", unitId);
    }
}
