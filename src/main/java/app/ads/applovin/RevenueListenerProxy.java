/*
 * Forwards MaxAdRevenueListener revenue events to the wrapper's current revenue listener if one is
 * set, then reports the ad through AdRevenueReporter.logAdRevenue with fixed source and format
 * strings.
 */
package app.ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import app.util2.XorCodec;

class RevenueListenerProxy implements MaxAdRevenueListener {
    final InterstitialAdWrapper wrapper;

    RevenueListenerProxy(InterstitialAdWrapper interstitialAdWrapper) {
        this.wrapper = interstitialAdWrapper;
    }

    @Override // com.applovin.mediation.MaxAdRevenueListener
    public void onAdRevenuePaid(MaxAd maxAd) {
        if (this.wrapper.revenueListener != null) {
            this.wrapper.revenueListener.onAdRevenuePaid(maxAd);
        }
        // The report runs even when no revenue listener is set; an exception from a set listener
        // skips it.
        AdRevenueReporter.logAdRevenue(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), maxAd);
    }
}
