package ads.bridge;

import com.appsflyer.SsV2K9m_bbpp;
import com.appsflyer.cmuu7xu_bbpp;
import com.appsflyer.ttoI2zT_bbpp;

import java.util.List;

/** Hands each Java-to-script notification on to the engine bridge that the activity set; none set, none sent. */
public class AdCallbackRouter {
    private static final AdCallbackRouter INSTANCE = new AdCallbackRouter();

    private BaseAdCallback callback;

    public static AdCallbackRouter getInstance() {
        return INSTANCE;
    }

    public void setCallback(BaseAdCallback callback) {
        this.callback = callback;
    }

    public boolean setConsent(boolean consent) {
        return callback != null && callback.setConsent(consent);
    }

    public boolean setUserId(String userId) {
        return callback != null && callback.setUserId(userId);
    }

    public boolean cacheBannerAds(List<SsV2K9m_bbpp> adList) {
        return callback != null && callback.cacheBannerAds(adList);
    }

    public boolean cacheNativeAds(List<SsV2K9m_bbpp> adList) {
        return callback != null && callback.cacheNativeAds(adList);
    }

    public boolean cacheInterstitialAds(List<cmuu7xu_bbpp> adList) {
        return callback != null && callback.cacheInterstitialAds(adList);
    }

    public boolean cacheRewardAds(List<ttoI2zT_bbpp> adList) {
        return callback != null && callback.cacheRewardAds(adList);
    }

    public boolean loadRewardedVideo(String data) {
        return callback != null && callback.loadRewardedVideo(data);
    }

    public boolean loadNativeAd(String data) {
        return callback != null && callback.loadNativeAd(data);
    }

    public boolean loadInterstitial(String data) {
        return callback != null && callback.loadInterstitial(data);
    }

    public void showBanner(String data) {
        if (callback != null) {
            callback.showBannerAd(data);
        }
    }
}
