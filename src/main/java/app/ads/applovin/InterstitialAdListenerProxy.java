/*
 * Receives each MaxAdListener callback from the wrapped MaxInterstitialAd and forwards it to the
 * listener the InterstitialAdWrapper holds at that moment, or skips the forward if none is set.
 * Displayed, hidden and clicked events are also reported through AdRevenueReporter.logAdRevenue
 * with fixed source and format strings. Loaded, load-failed and display-failed events are only
 * forwarded.
 */
package app.ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import app.util2.XorCodec;

class InterstitialAdListenerProxy implements MaxAdListener {
    /**
     * The listener is read on each callback, so calling setListener on the wrapper applies to
     * later events without registering the proxy again.
     */
    final InterstitialAdWrapper wrapper;

    InterstitialAdListenerProxy(InterstitialAdWrapper interstitialAdWrapper) {
        this.wrapper = interstitialAdWrapper;
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdLoaded(MaxAd maxAd) {
        if (this.wrapper.adListener != null) {
            this.wrapper.adListener.onAdLoaded(maxAd);
        }
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        if (this.wrapper.adListener != null) {
            this.wrapper.adListener.onAdLoadFailed(adUnitId, maxError);
        }
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdDisplayed(MaxAd maxAd) {
        if (this.wrapper.adListener != null) {
            this.wrapper.adListener.onAdDisplayed(maxAd);
        }
        // The report runs after forwarding, so an exception thrown by the app's listener skips it.
        AdRevenueReporter.logAdRevenue(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), maxAd);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdHidden(MaxAd maxAd) {
        if (this.wrapper.adListener != null) {
            this.wrapper.adListener.onAdHidden(maxAd);
        }
        // A hidden ad is reported again. One shown ad can therefore produce several reports across
        // display, hide, click and the revenue callback.
        AdRevenueReporter.logAdRevenue(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), maxAd);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdClicked(MaxAd maxAd) {
        if (this.wrapper.adListener != null) {
            this.wrapper.adListener.onAdClicked(maxAd);
        }
        AdRevenueReporter.logAdRevenue(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), maxAd);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        if (this.wrapper.adListener != null) {
            this.wrapper.adListener.onAdDisplayFailed(maxAd, maxError);
        }
    }
}
