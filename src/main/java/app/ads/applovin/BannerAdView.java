/*
 * Wraps a MaxAdView for one ad unit and installs a BannerAdListener and a BannerRevenueListener
 * that read this object's package-private listener fields and refresh flag. Callers add the view
 * to a FrameLayout, call loadAd, and call recycle to stop refreshing and detach it; a load that
 * completes while the view is detached switches refresh off.
 */
package app.ads.applovin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

public class BannerAdView {
    private MaxAdView adView = null;
    MaxAdViewAdListener listener;
    MaxAdRevenueListener revenueListener;
    /**
     * Mirrors the last start or stop made through this class, starting as true; BannerAdListener
     * reads it to decide whether a resume is needed.
     */
    boolean autoRefreshEnabled = true;

    public BannerAdView(final String adUnitId, final Activity activity) {
        adView = new MaxAdView(adUnitId, activity);
        adView.setListener(new BannerAdListener(this));
        adView.setRevenueListener(new BannerRevenueListener(this));
    }

    /**
     * Any parent counts as visible; an exception while asking for the parent is reported as not
     * visible.
     */
    final boolean isVisible() {
        if (adView != null) {
            try {
                return adView.getParent() != null;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public void addToLayout(final FrameLayout layout, final int width, final int height) {
        layout.addView(adView, new FrameLayout.LayoutParams(width, height));
    }

    public void clean() {
    }

    public ViewParent getParent() {
        return adView.getParent();
    }

    public View getView() {
        return adView;
    }

    public void loadAd() {
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Refresh is stopped first, then the view is removed from its parent; any exception from the
     * cast or removal is swallowed, and adView is kept, so the same object can be added and loaded
     * again.
     */
    public void recycle() {
        stopAutoRefresh();
        if (adView != null) {
            try {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void setListener(final MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(final MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void startAutoRefresh() {
        if (adView != null) {
            adView.startAutoRefresh();
            autoRefreshEnabled = true;
        }
    }

    public void stopAutoRefresh() {
        if (adView != null) {
            adView.stopAutoRefresh();
            autoRefreshEnabled = false;
        }
    }
}
