/*
 * Owns one MaxInterstitialAd and registers both proxies on it in the constructor. Listeners set
 * later through setListener and setRevenueListener then receive SDK events, and revenue-bearing
 * callbacks are also reported by AdRevenueReporter. Load, readiness and show calls go straight to
 * the SDK ad.
 */
package app.ads.applovin;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class InterstitialAdWrapper {
    /**
     * Package-private so the proxies can read it; while it is null, events are only reported, not
     * forwarded.
     */
    MaxAdListener adListener;

    private MaxInterstitialAd interstitialAd;
    MaxAdRevenueListener revenueListener;

    public InterstitialAdWrapper(String adUnitId, Activity activity) {
        // Both proxies are attached before any loadAd call, so callbacks from the first load
        // already pass through them.
        this.interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        this.interstitialAd.setListener(new InterstitialAdListenerProxy(this));
        this.interstitialAd.setRevenueListener(new RevenueListenerProxy(this));
    }

    public boolean isReady() {
        return this.interstitialAd.isReady();
    }

    public void loadAd() {
        this.interstitialAd.loadAd();
    }

    public void setListener(MaxAdListener maxAdListener) {
        this.adListener = maxAdListener;
    }

    public void setRevenueListener(MaxAdRevenueListener maxAdRevenueListener) {
        this.revenueListener = maxAdRevenueListener;
    }

    public void showAd() {
        this.interstitialAd.showAd();
    }

    public void showAd(String placement) {
        this.interstitialAd.showAd(placement);
    }
}
