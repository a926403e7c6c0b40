/*
 * Holds one process-wide consent state that is filled from coupon and config responses and read by
 * ad and tracking code. updateConsent merges each incoming CouponUpdate into currentConsent. When
 * the applied flag changes, it pushes the new value to AdCallbackRouter, the network-optimization
 * controller and preferences, and lastGranted remembers the previous value so those steps run on
 * transitions. Before any update arrives, isEnabled falls back to lastGranted or to a stored
 * preference whose default depends on whether an attribution source is stored. mergeState keeps
 * the first CouponResult as primaryConsent and folds later updates into it.
 */
package app.billing.store;

import app.config.AppConfig;
import app.android.PrefsHelper;
import app.util.EventTracker;
import app.util2.XorCodec;
import app.events2.TrackingSdk;
import app.billing.config.CouponApi;

import ads.bridge.AdCallbackRouter;
import ads.bridge.AdLifecycleManager;

import com.appsflyer.AttributionTracker;
import com.appsflyer.GsonProvider;
import com.appsflyer.FeatureSwitches;
import app.android.AppRuntime;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentManager {
    private static final ConsentManager INSTANCE;
    private static String TAG;
    /**
     * Ensures the preference write near the end of updateConsent happens only on the first call in
     * this process.
     */
    private boolean initReported = false;
    private CouponApi.CouponResult primaryConsent = null;
    public CouponApi.CouponUpdate currentConsent = null;
    /**
     * Applied flag from the previous updateConsent call; updateConsent compares the new flag
     * against it to detect a change.
     */
    public boolean lastGranted = false;
    public String consentData;

    static {
        TAG = "";
        TAG = XorCodec.xorToString(new byte[]{}, "");
        INSTANCE = new ConsentManager();
    }

    public static ConsentManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the attribution tracker holds a non-empty stored source; isEnabled uses this as
     * the default for its stored preference.
     */
    private boolean hasStoredValue() {
        String source = AttributionTracker.getStoredSource();
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + source);
        return !TextUtils.isEmpty(source);
    }

    /**
     * A non-negative ratio from the current update wins, otherwise 100; e.g. ratio 0 gives 0,
     * ratio -1 or no update gives 100.
     */
    public float getPercentage() {
        if (currentConsent != null && currentConsent.ratio >= 0.0f) {
            return currentConsent.ratio;
        }
        return 100.0f;
    }

    /**
     * Once an update exists, lastGranted or the update's applied flag decides; before that, the
     * answer depends on the environment check below.
     */
    public boolean isEnabled() {
        if (currentConsent != null) {
            return lastGranted || currentConsent.applied;
        }
        // Outside a safe environment, neither the stored preference nor the attribution source is
        // consulted; lastGranted is still false unless updateConsent has run.
        if (!AppConfig.getInstance().isSafeEnvironment()) {
            return lastGranted;
        }
        boolean hasSource = hasStoredValue();
        // The stored-source result is only the default, used when the preference key is absent.
        return PrefsHelper.getBoolean(AppRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""), Boolean.valueOf(hasSource));
    }

    public CouponApi.CouponResult getPrimaryConsent() {
        return primaryConsent;
    }

    public String getConsentData() {
        return consentData;
    }

    public void reportConsent() {
        // Reports only while no update has arrived and the ad SDK is ready; after that,
        // updateConsent does the reporting on each change.
        if (currentConsent == null && AdLifecycleManager.getInstance().sdkReady) {
            boolean enabled = isEnabled();
            TrackingSdk.logCustomEvent(XorCodec.xorToString(new byte[]{}, ""), enabled ? XorCodec.xorToString(new byte[]{}, "") : XorCodec.xorToString(new byte[]{}, ""), true);
            AdCallbackRouter.getInstance().setConsent(enabled);
        }
    }

    public void mergeState(CouponApi.CouponResult couponResult, JSONObject responseData) {
        // The first result is kept as primary; later results only contribute their update through
        // the merge below.
        if (primaryConsent == null) {
            primaryConsent = couponResult;
        }

        if (primaryConsent.update != null && couponResult.update != null) {
            JSONObject updateData = null;
            try {
                // If the key is missing, the exception is logged, updateData stays null, and the
                // merge still runs with null.
                updateData = responseData.getJSONObject(XorCodec.xorToString(new byte[]{}, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            primaryConsent.update.merge(couponResult.update, updateData);
        }
    }

    public void updateConsent(CouponApi.CouponUpdate couponUpdate, JSONObject responseData) {
        // The first update is adopted as is; later ones are merged into it and then mirrored into
        // primaryConsent.update so both copies agree.
        if (currentConsent == null) {
            currentConsent = couponUpdate;
        } else {
            currentConsent.merge(couponUpdate, responseData);
            if (primaryConsent != null && primaryConsent.update != null && currentConsent != null) {
                primaryConsent.update.merge(currentConsent, responseData);
            }
        }

        // currentConsent can only be null here when the first update passed in was null.
        if (currentConsent == null) {
            return;
        }

        TrackingSdk.logCustomEvent(XorCodec.xorToString(new byte[]{}, ""), currentConsent.applied ? XorCodec.xorToString(new byte[]{}, "") : XorCodec.xorToString(new byte[]{}, ""), true);
        boolean applied = currentConsent.applied;
        // A transition, e.g. false to true, sends the extra config values as JSON to NetOptCtrl,
        // informs the router and saves the flag; false staying false instead clears the NetOpt
        // config again.
        if (applied != lastGranted) {
            if (FeatureSwitches.netOptEnabled()) {
                if (currentConsent.applied && ConfigManager.getInstance().getExtraValues() != null) {
                    NetOptCtrl.getInstance().setNetOptConfig(GsonProvider.gson().toJson(ConfigManager.getInstance().getExtraValues()), SessionManager.getInstance().getUid());
                } else {
                    Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
                    NetOptCtrl.getInstance().setNetOptConfig("", SessionManager.getInstance().getUid());
                }
            }
            TrackingSdk.logCustomEvent(XorCodec.xorToString(new byte[]{}, ""), currentConsent.applied ? XorCodec.xorToString(new byte[]{}, "") : XorCodec.xorToString(new byte[]{}, ""), true);

            AdCallbackRouter.getInstance().setConsent(currentConsent.applied);
            PrefsHelper.putBoolean(AppRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""), currentConsent.applied);
        } else if (!lastGranted) {
            if (FeatureSwitches.netOptEnabled()) {
                Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
                NetOptCtrl.getInstance().setNetOptConfig("", SessionManager.getInstance().getUid());
            }
        }

        // Must follow the comparison above; assigning earlier would make every call look
        // unchanged.
        lastGranted = currentConsent.applied;
        // The first call stores the flag even when it matches lastGranted and no transition was
        // handled.
        if (!initReported) {
            PrefsHelper.putBoolean(AppRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""), currentConsent.applied);
            initReported = true;
        }

        // With currentConsent set, isEnabled now reduces to lastGranted or applied.
        if (isEnabled()) {
            EventTracker.sendEvent(AppRuntime.getContext(), XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        }
    }

    public void setConsentData(String newConsentData) {
        // Null or empty input is ignored and the previous value stays.
        if (!TextUtils.isEmpty(newConsentData)) {
            consentData = newConsentData;
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + newConsentData);
            AdCallbackRouter.getInstance().setUserId(newConsentData);
        }
    }

}
