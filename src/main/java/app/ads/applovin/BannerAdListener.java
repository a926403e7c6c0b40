/*
 * Receives MAX banner callbacks for one BannerAdView and forwards each one to whatever listener
 * the owner holds at that moment. Clicks and displays are also reported through
 * AdRevenueReporter.logAdRevenue, and a finished load decides whether the owner's auto-refresh
 * should run. The owner's field is read on every callback, so a listener set after construction
 * still receives later events.
 */
package app.ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import app.util2.XorCodec;

class BannerAdListener implements MaxAdViewAdListener {
    final BannerAdView owner;

    BannerAdListener(BannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        // With no listener set, the event is dropped, but the revenue report below still runs.
        if (owner.listener != null) {
            owner.listener.onAdClicked(ad);
        }
        AdRevenueReporter.logAdRevenue(XorCodec.xorToString(new byte[] {  }, ""), XorCodec.xorToString(new byte[] {  }, ""), ad);
    }

    @Override
    public void onAdCollapsed(final MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdCollapsed(ad);
        }
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        if (owner.listener != null) {
            owner.listener.onAdDisplayFailed(ad, error);
        }
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdDisplayed(ad);
        }
        AdRevenueReporter.logAdRevenue(XorCodec.xorToString(new byte[] {  }, ""), XorCodec.xorToString(new byte[] {  }, ""), ad);
    }

    @Override
    public void onAdExpanded(final MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdExpanded(ad);
        }
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdHidden(ad);
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        if (owner.listener != null) {
            owner.listener.onAdLoadFailed(adUnitId, error);
        }
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // 未挂到父视图时停止自动刷新，否则在已停止时恢复
        if (!owner.isVisible()) {
            // isVisible only checks whether the view has a parent, so a banner attached to a
            // hidden layout still counts as visible here.
            owner.stopAutoRefresh();
        } else if (!owner.autoRefreshEnabled) {
            owner.startAutoRefresh();
        }
        // Refresh state is settled before the caller hears of the load, so a listener that calls
        // stopAutoRefresh inside onAdLoaded has the last word.
        if (owner.listener != null) {
            owner.listener.onAdLoaded(ad);
        }
    }
}
