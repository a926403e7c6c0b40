/*
 * Callbacks an app registers with setRewardedListener; RewardedForwarder relays each SDK
 * rewarded-video event here after updating manager state.
 */
package app.rewardedvideo;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdflyAd;

public interface RewardedAdCallback {
    void onRewardedAdLoadFailure(AdflyAd ad, AdError err);
    void onRewardedAdLoadSuccess(AdflyAd ad);
    void onRewardedAdShowed(AdflyAd ad);
    void onRewardedAdShowError(AdflyAd ad, AdError err);
    void onRewardedAdClosed(AdflyAd ad);
    void onRewardedAdCompleted(AdflyAd ad);
    void onRewardedAdClick(AdflyAd ad);
}
