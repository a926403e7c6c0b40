/*
 * Gives an ad spot whose results carry AdRequestType by handing every constructor argument,
 * including the caller-chosen flag, straight to BaseAdSpot. It adds no behavior of its own.
 */
package ads.rewarded;

import adapi.AdCallback;
import adapi.AdErrorListener;
import adapi.AdRequestType;
import adapi.AdResult;
import adapi.AdSpot;

import java.util.Map;

import org.json.JSONObject;

public class InterstitialAdSpot extends BaseAdSpot<AdRequestType> implements AdSpot {

    public InterstitialAdSpot(String spotId, JSONObject config, Map<String, String> params, boolean flag, AdCallback<AdResult<AdRequestType>> adCallback, AdErrorListener adErrorListener) {
        super(spotId, config, params, flag, adCallback, adErrorListener);
    }
}
