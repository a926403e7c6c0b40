package ads.rewarded;

import adapi.AdCallback;
import adapi.AdErrorListener;
import adapi.AdRequestType;
import adapi.AdResult;
import adapi.AdSpot;

import java.util.Map;

import org.json.JSONObject;

public class InterstitialAdSpot extends BaseAdSpot<AdRequestType> implements AdSpot {

    public InterstitialAdSpot(String str, JSONObject jSONObject, Map<String, String> map, boolean z, AdCallback<AdResult<AdRequestType>> adCallback, AdErrorListener adErrorListener) {
        super(str, jSONObject, map, z, adCallback, adErrorListener);
    }
}
