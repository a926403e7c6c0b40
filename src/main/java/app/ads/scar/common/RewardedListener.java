/*
 * Adds only the reward callback to the full-screen ad events.
 */
package app.ads.scar.common;

/** Events of a SCAR rewarded ad: those of a full-screen ad and the reward. */
public interface RewardedListener extends InterstitialListener {
    void onUserEarnedReward();
}
