/*
 * Relays each MAX rewarded-ad callback to the listener currently set on the owning
 * RewardedAdWrapper, skipping the relay when none is set. Clicks, displays, hides and reward
 * grants are also reported to AdRevenueReporter.logAdRevenue regardless of a listener; load
 * results, display failures and video start and completion are only relayed.
 */
package app.ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import app.util2.XorCodec;

class RewardedAdListener implements MaxRewardedAdListener {
    final RewardedAdWrapper owner;

    RewardedAdListener(RewardedAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdClicked(ad);
        }
        // The report runs after the caller's listener returns, so an exception thrown by that
        // listener skips the report.
        AdRevenueReporter.logAdRevenue(XorCodec.xorToString(new byte[] {  }, ""), XorCodec.xorToString(new byte[] {  }, ""), ad);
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

    /**
     * One ad that is shown, clicked, rewarded and then closed produces four separate reports, one
     * from each of these callbacks.
     */
    @Override
    public void onAdHidden(final MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdHidden(ad);
        }
        AdRevenueReporter.logAdRevenue(XorCodec.xorToString(new byte[] {  }, ""), XorCodec.xorToString(new byte[] {  }, ""), ad);
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        if (owner.listener != null) {
            owner.listener.onAdLoadFailed(adUnitId, error);
        }
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdLoaded(ad);
        }
    }

    @Override
    public void onRewardedVideoCompleted(final MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onRewardedVideoCompleted(ad);
        }
    }

    @Override
    public void onRewardedVideoStarted(final MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onRewardedVideoStarted(ad);
        }
    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        if (owner.listener != null) {
            owner.listener.onUserRewarded(ad, reward);
        }
        AdRevenueReporter.logAdRevenue(XorCodec.xorToString(new byte[] {  }, ""), XorCodec.xorToString(new byte[] {  }, ""), ad);
    }
}
