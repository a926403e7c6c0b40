/*
 * Generic base parameterized by the result type T that its callback receives; subclasses reach the
 * controller and the events listener through protected fields.
 */
package ads.rewarded;

import adapi.AdCallback;
import adapi.AdErrorListener;
import adapi.AdEventsListener;
import adapi.AdResult;

import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the Fyber full-screen spots: the Fyber controller that shows the spot, and the listener of
 * the shown spot's events.
 */
public class BaseAdSpot<T> {
    /**
     * Every spot builds its own controller at construction, so no two spots share one.
     */
    protected final InneractiveFullscreenUnitController mController = new InneractiveFullscreenUnitController();
    /**
     * Not set here, so it stays null until a subclass assigns it.
     */
    protected AdEventsListener mEventsListener;

    public BaseAdSpot(String spotId, JSONObject config, Map<String, String> params, boolean flag, AdCallback<AdResult<T>> callback, AdErrorListener errorListener) {
    }
}
