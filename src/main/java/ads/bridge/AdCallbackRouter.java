/*
 * Holds one BaseAdCallback and forwards calls to it: until setCallback runs, void calls are
 * dropped and boolean ones return false, and afterwards they return the bridge's result. The ad
 * events of AdCallback map onto the bridge's report notifications, with a close told as
 * onRewardedVideoAdClosed. forInterstitials gives the interstitial side a view that differs only
 * in how a click is told.
 */
package ads.bridge;

import com.appsflyer.StoreProduct;
import com.appsflyer.UnconsumedPurchase;
import com.appsflyer.SubscriptionInfo;

import java.util.List;

import callbacks.AdCallback;

/**
 * Hands each Java-to-script notification on to the engine bridge that the activity set; none set, none sent.
 * As the ad hub's listener, it tells the script each ad event by the notification of the same meaning.
 */
public class AdCallbackRouter implements AdCallback {
    private static final AdCallbackRouter INSTANCE = new AdCallbackRouter();

    /**
     * Read at every call rather than kept elsewhere, so setCallback, even with null, takes effect
     * for later calls and for views from forInterstitials.
     */
    private BaseAdCallback callback;

    public static AdCallbackRouter getInstance() {
        return INSTANCE;
    }

    public void setCallback(BaseAdCallback callback) {
        this.callback = callback;
    }

    public boolean setConsent(boolean consent) {
        // Short-circuit: with no bridge the result is false and nothing is called.
        return callback != null && callback.setConsent(consent);
    }

    public boolean setUserId(String userId) {
        return callback != null && callback.setUserId(userId);
    }

    public boolean cacheBannerAds(List<StoreProduct> adList) {
        // The bridge turns the list into the notification's value; BaseAdCallback sends it as
        // JSON.
        return callback != null && callback.cacheBannerAds(adList);
    }

    public boolean cacheNativeAds(List<StoreProduct> adList) {
        return callback != null && callback.cacheNativeAds(adList);
    }

    public boolean cacheInterstitialAds(List<UnconsumedPurchase> adList) {
        return callback != null && callback.cacheInterstitialAds(adList);
    }

    public boolean cacheRewardAds(List<SubscriptionInfo> adList) {
        return callback != null && callback.cacheRewardAds(adList);
    }

    public boolean loadRewardedVideo(String data) {
        // The value is passed through unchanged; BaseAdCallback sends it under the notification's
        // own name.
        return callback != null && callback.loadRewardedVideo(data);
    }

    public boolean loadNativeAd(String data) {
        return callback != null && callback.loadNativeAd(data);
    }

    public boolean loadInterstitial(String data) {
        return callback != null && callback.loadInterstitial(data);
    }

    public void showBanner(String data) {
        // Unlike the loads this reports nothing back, since showBannerAd returns void.
        if (callback != null) {
            callback.showBannerAd(data);
        }
    }

    @Override
    public void onAdFailed(String placement) {
        if (callback != null) {
            callback.reportFailed(placement);
        }
    }

    @Override
    public void onAdClicked(String placement) {
        if (callback != null) {
            callback.reportClicked(placement);
        }
    }

    @Override
    public void onAdClosed(String placement) {
        if (callback != null) {
            // Every close goes out as a rewarded video's close, interstitial closes from
            // forInterstitials included.
            callback.onRewardedVideoAdClosed(placement);
        }
    }

    @Override
    public void onAdLoaded(String placement) {
        if (callback != null) {
            callback.reportLoaded(placement);
        }
    }

    @Override
    public void onAdRewarded(String placement) {
        if (callback != null) {
            callback.reportRewarded(placement);
        }
    }

    @Override
    public void onAdShow(String placement) {
        if (callback != null) {
            callback.reportShown(placement);
        }
    }

    /** The hub's interstitial listener: the same notifications, but a click is told as an interstitial's. */
    public AdCallback forInterstitials() {
        // A new object on each call, holding no state of its own; every method but onAdClicked
        // calls the router's method of the same name, so the null check and the mapping stay in
        // one place.
        return new AdCallback() {
            @Override
            public void onAdFailed(String placement) {
                AdCallbackRouter.this.onAdFailed(placement);
            }

            @Override
            public void onAdClicked(String placement) {
                // A click goes to onInterstitialAdClicked rather than reportClicked, and is
                // dropped when there is no bridge.
                if (callback != null) {
                    callback.onInterstitialAdClicked(placement);
                }
            }

            @Override
            public void onAdClosed(String placement) {
                AdCallbackRouter.this.onAdClosed(placement);
            }

            @Override
            public void onAdLoaded(String placement) {
                AdCallbackRouter.this.onAdLoaded(placement);
            }

            @Override
            public void onAdRewarded(String placement) {
                AdCallbackRouter.this.onAdRewarded(placement);
            }

            @Override
            public void onAdShow(String placement) {
                AdCallbackRouter.this.onAdShow(placement);
            }
        };
    }
}
