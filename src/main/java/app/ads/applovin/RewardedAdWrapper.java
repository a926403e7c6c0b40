/*
 * Keeps one wrapper per ad unit id in a static map, each wrapping the MaxRewardedAd the SDK
 * returns for that id, with listeners that forward to this object's fields. Readiness, load and
 * show calls pass straight through to that SDK object.
 */
package app.ads.applovin;

import android.app.Activity;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

public class RewardedAdWrapper {
    /**
     * A repeat call with the same id returns the first wrapper and ignores the Activity passed
     * now; entries are never removed from the map.
     */
    public static RewardedAdWrapper getInstance(final String adUnitId, final Activity context) {
        final RewardedAdWrapper result = instances.get(adUnitId);
        if (result != null) {
            return result;
        }
        final RewardedAdWrapper newInstance = new RewardedAdWrapper(adUnitId, context);
        instances.put(adUnitId, newInstance);
        return newInstance;
    }

    private static final Map<String, RewardedAdWrapper> instances = new HashMap<>();

    private MaxRewardedAd rewardedAd;
    /**
     * RewardedAdListener reads this on every callback, so replacing it takes effect from the next
     * event.
     */
    MaxRewardedAdListener listener;
    MaxAdRevenueListener revenueListener;

    private RewardedAdWrapper(final String adUnitId, final Activity context) {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, context);

        rewardedAd.setListener(new RewardedAdListener(this));
        rewardedAd.setRevenueListener(new RewardedRevenueListener(this));
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    public void loadAd() {
        rewardedAd.loadAd();
    }

    public void setListener(final MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(final MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void showAd() {
        rewardedAd.showAd();
    }

    public void showAd(final String placement) {
        rewardedAd.showAd(placement);
    }
}
