/*
 * Adds a start switch on top of FrequencyLimiter's count and interval cap.
 */
package adunit;

import android.content.Context;

import com.appsflyer.ad.newbyear.icon.FrequencyLimiter;

/**
 * A placement of the interactive ad with its cap: x is the most shows, y the seconds between two.
 * It can show once started (ads enabled).
 */
public class InteractiveAd extends FrequencyLimiter {
    /**
     * Stays false until start(), so canShow returns false before then, whatever the limiter
     * allows.
     */
    private boolean started = false;

    public InteractiveAd(Context context, String placement) {
        super(context, placement);
    }

    public void setX(int x) {
        setMaxCount(x);
    }

    public void setY(int y) {
        setIntervalSeconds(y);
    }

    public void start() {
        started = true;
    }

    @Override
    public boolean canShow() {
        return started && super.canShow();
    }

    /**
     * Delegates to recordShow, so each impression counts toward the cap.
     */
    public void recordImpression() {
        recordShow();
    }
}
