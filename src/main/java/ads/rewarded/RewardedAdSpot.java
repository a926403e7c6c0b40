/*
 * Turns the inherited ad spot into a rewarded one by registering itself with the controller for
 * reward callbacks. It then forwards each reward to the current events listener.
 */
package ads.rewarded;

import adapi.AdCallback;
import adapi.AdErrorListener;
import adapi.AdEventsListener;
import adapi.AdResult;
import adapi.RewardedResult;
import adapi.RewardedSpot;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;

import java.util.Map;

import org.json.JSONObject;

public class RewardedAdSpot extends BaseAdSpot<RewardedResult> implements RewardedSpot, InneractiveFullScreenAdRewardedListener {

    public RewardedAdSpot(String spotId, JSONObject config, Map<String, String> params, AdCallback<AdResult<RewardedResult>> adCallback, AdErrorListener adErrorListener) {
        // Unlike the interstitial spot, the base-class flag is fixed to false here.
        super(spotId, config, params, false, adCallback, adErrorListener);
        // Registration happens after super returns, so mController must already be built by the
        // BaseAdSpot constructor.
        this.mController.setRewardedListener(this);
    }

    @Override
    public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot) {
        // The listener is read once into a local so the null check and the call use the same
        // reference. The cast requires that any listener set here is a RewardedResult.
        AdEventsListener adEventsListener = this.mEventsListener;
        if (adEventsListener != null) {
            ((RewardedResult) adEventsListener).onReward();
        }
    }
}
