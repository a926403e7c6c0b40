/*
 * Interface through which the app receives load results, show lifecycle events and reward notices;
 * the listeners forward each event to it only when one has been set.
 */
package R;

import com.rad.RXError;
import com.rad.out.RXAdInfo;
import com.rad.out.reward.RXRewardVideoAd;

public interface RewardAdCallback {
    void failure(RXAdInfo rXAdInfo, RXError rXError);

    void onAdClick(RXAdInfo rXAdInfo);

    void onAdClose(RXAdInfo rXAdInfo);

    void onAdShow(RXAdInfo rXAdInfo);

    void onAdShowFail(RXAdInfo rXAdInfo, RXError rXError);

    void onRewarded(RXAdInfo rXAdInfo);

    void success(RXAdInfo rXAdInfo, RXRewardVideoAd rXRewardVideoAd);
}
