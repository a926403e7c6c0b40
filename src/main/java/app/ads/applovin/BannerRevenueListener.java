/*
 * Forwards MAX revenue-paid events for a banner to the owner's revenue listener when one is set,
 * then reports the ad through AdRevenueReporter.logAdRevenue whether or not a listener exists.
 */
package app.ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import app.util2.XorCodec;

class BannerRevenueListener implements MaxAdRevenueListener {
    final BannerAdView owner;

    BannerRevenueListener(BannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad) {
        if (owner.revenueListener != null) {
            owner.revenueListener.onAdRevenuePaid(ad);
        }
        AdRevenueReporter.logAdRevenue(XorCodec.xorToString(new byte[] {  }, ""), XorCodec.xorToString(new byte[] {  }, ""), ad);
    }
}
