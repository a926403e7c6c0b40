/*
 * Routes app-level calls for remote config, session data, consent, billing, event reporting and
 * activity lifecycle to one of two backend implementations. Most public methods ask useNewBackend
 * and then call either the app.billing.store, app.billing.request or app.billing2 types, or the
 * config, billing and ads.tracking types. The switch is read again on every call, so two related
 * calls can reach different backends if its value changes between them. The launch-step methods
 * skip the switch. They log timed events through logEvent, which sends them to TrackingSdk.
 * Callers reach everything through the one instance returned by getInstance.
 */
package app.dialog;

import app.billing.BillingBridge;

import android.text.TextUtils;

import com.appsflyer.AttributionTracker;
import com.appsflyer.AnalyticsAgent;
import com.appsflyer.FeatureSwitches;
import app.android.AppRuntime;
import com.appsflyer.MaxMediation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.events2.TrackingSdk;

import app.billing2.DataSyncManager;

import app.events.EventBus;
import app.events.EventType;

import app.billing.store.ConfigManager;
import app.billing.store.SessionManager;
import app.billing.store.ConsentManager;

import app.billing.request.ConnectionManager;
import app.billing.request.ReportKinds;

import ads.tracking.BillingState;
import ads.tracking.ConnectionScheduler;

import billing.BillingManager;
import billing.CacheEventHandler;
import billing.PurchaseManager;
import billing.TimeSyncManager;

import config.RemoteConfigStore;
import config.SessionStore;
import config.NetOptManager;

import install.referrer.InstallReferrerTracker;

import app.util.AppVerifier;
import app.util2.XorCodec;

import org.json.JSONObject;

/**
 * Central access point that mediates between the legacy SDK backend and the
 * new one. Most methods decide at runtime which implementation to delegate to.
 */
public class SdkFacade {
    /**
     * Created eagerly when the class loads. The private constructor makes this the only instance.
     */
    private static final SdkFacade instance = new SdkFacade();  // Static singleton facade instance used for legacy SDK and new backend compatible delegation

    private long startTime = System.currentTimeMillis();
    /**
     * Incremented once per reportLaunchAttempt call.
     */
    private int launchCount = 0;

    private SdkFacade() {}

    /**
     * Builds a JSONObject with the event name under one key, and optionally a duration and a true
     * flag under other keys, then passes it to TrackingSdk.logObjectEvent. Any exception, such as
     * one from JSONObject.put, is printed and not rethrown, so the caller carries on.
     */
    private void logEvent(String eventName, long eventValue, boolean includeFlag) {
        try {
            JSONObject payload = new JSONObject();
            payload.put(XorCodec.xorToString(new byte[]{}, ""), eventName);

            // Keeps only values strictly between 0 and 120000 ms. For example, 45000 is added,
            // while 0, the -1 from reportLaunchMarkers, and 150000 are all dropped.
            if (eventValue > 0 && eventValue < 2 * 60 * 1000) { // only add if under two minutes
                    payload.put(XorCodec.xorToString(new byte[]{}, ""), eventValue);
            }

            // When the flag is false the key is left out, not written as false.
            if (includeFlag) {
                    payload.put(XorCodec.xorToString(new byte[]{}, ""), true);
            }

            // Every payload goes out under the same fixed event type, and the specific name
            // travels inside the payload.
            TrackingSdk.logObjectEvent(XorCodec.xorToString(new byte[]{}, ""), payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is AppRuntime.isFirstLaunch(), and the launch-step methods pass it as logEvent's
     * includeFlag.
     */
    private boolean isTrackingEnabled() {
        return AppRuntime.isFirstLaunch();
    }

    public static SdkFacade getInstance() {
        return instance;
    }

    public float getFloatSetting() {
        if (useNewBackend()) {
            return ConfigManager.getInstance().getScaleFactor();
        }
        return RemoteConfigStore.getInstance().getScale();
    }

    /**
     * Returns the user-info JSON text from the active backend's session singleton. getClientSecret
     * reads the cached id from the same pair of singletons.
     */
    public String getClientId() {
        if (useNewBackend()) {
            return SessionManager.getInstance().getUserInfoJson();
        } else {
            return SessionStore.getInstance().getUserInfoJson();
        }
    }

    public String getClientSecret() {
        if (useNewBackend()) {
            return SessionManager.getInstance().getCachedId();
        } else {
            return SessionStore.getInstance().getCachedId();
        }
    }

    public float getRatio() {
        if (useNewBackend()) {
            return ConsentManager.getInstance().getPercentage();
        }
        return NetOptManager.getInstance().getThreshold();
    }

    public boolean isFeatureOn() {
        if (useNewBackend()) {
            return ConsentManager.getInstance().isEnabled();
        }
        return NetOptManager.getInstance().isEnabled();
    }

    /**
     * This value is passed to AppHelper.launchStoreIntent by UpdateDialogManager.openStoreOrUrl,
     * so changing what it returns changes how the store page is opened.
     */
    public String getRegion() {
        if (useNewBackend()) {
            return ConsentManager.getInstance().getConsentData();
        } else {
            return NetOptManager.getInstance().getNetOptKey();
        }
    }

    public void setUserId(String customerUserId) {
        if (useNewBackend()) {
            DataSyncManager.getInstance().postJsonRequest(customerUserId);
        } else {
            PurchaseManager.getInstance().refresh(customerUserId);
        }
    }

    public void setChannelId(String customerId) {
        if (useNewBackend()) {
            DataSyncManager.getInstance().parseItemList(customerId);
        } else {
            PurchaseManager.getInstance().handleError(customerId);
        }
    }

    /**
     * Not cached: every delegating method follows the switch's value at the moment it is called.
     */
    public boolean useNewBackend() {
        return FeatureSwitches.newBackendEnabled();
    }

    /**
     * No backend check here. UpdateDialogManager shows the dialog only if the SDK is ready, no
     * earlier cancel has set its flag, the activity is alive and no dialog is already showing.
     */
    public void showUpdateDialog(String message, boolean exitApp, String packageName, String url) {
        // Forward to UpdateDialogManager
        UpdateDialogManager.getInstance().showUpdateDialog(message, exitApp, packageName, url);
    }

    // Billing functions
    public void consumeBillingIapPurchase(String reference) {
        if (useNewBackend()) {
            // Fully qualified because the imported PurchaseManager is billing.PurchaseManager, the
            // legacy one used by setUserId, reportEvent and the other legacy branches.
            app.billing2.PurchaseManager.getInstance()
                .consumeBillingIapPurchase(reference);
        } else {
            BillingManager.getInstance()
                .consumeBillingIapPurchase(reference);
        }
    }

    /**
     * pMaxCreate builds its map and sends it through here, so it follows the same backend choice.
     */
    public void reportEvent(int actionId, Map<String, String> metadata) {
        if (useNewBackend()) {
            DataSyncManager.getInstance().sendEvent(actionId, metadata);
        } else {
            PurchaseManager.getInstance().requestWithParams(actionId, metadata);
        }
    }

    public void setExperiments(List<Integer> idList) {
        if (useNewBackend()) {
            DataSyncManager.getInstance().sendIds(idList);
        } else {
            PurchaseManager.getInstance()
                .requestProducts(idList);
        }
    }

    /**
     * The new backend calls the one-argument TrackingSdk.init. The legacy path passes an extra
     * string from XorCodec.
     */
    public void initSdk(android.app.Application app) {
        // Initialize event tracking SDK
        if (useNewBackend()) {
            TrackingSdk.init(app);
        } else {
            TrackingSdk.init(app, XorCodec.xorToString(new byte[]{}, ""));
        }
    }


    /**
     * The caller's default is handed to the chosen store, so what a missing key returns is decided
     * there. The same holds for getNumberValue and getStringValue.
     */
    public boolean getBooleanValue(String key, boolean defaultVal) {
        if (useNewBackend()) {
            return ConfigManager.getInstance()
                .getBooleanValue(key, defaultVal);
        }
        return RemoteConfigStore.getInstance().getBooleanValue(key, defaultVal);
    }
    
    public boolean getEnableFunc(String key) {
        if (useNewBackend()) {
            return ConfigManager.getInstance()
                .getEnableFunc(key);
        }
        return RemoteConfigStore.getInstance().getEnableFunc(key);
    }
    
    public float getNumberValue(String key, float defaultVal) {
        if (useNewBackend()) {
            return ConfigManager.getInstance().getNumberValue(key, defaultVal);
        }
        return RemoteConfigStore.getInstance().getNumberValue(key, defaultVal);
    }
    
    public String getStringValue(String key, String defaultVal) {
        if (useNewBackend()) {
            return ConfigManager.getInstance().getStringValue(key, defaultVal);
        }
        return RemoteConfigStore.getInstance().getStringValue(key, defaultVal);
    }

    /**
     * The two branches call differently named sources, getServerTimeMs and elapsedSince. Check
     * both before relying on the value's unit or origin.
     */
    public long getServerTime() {
        if (useNewBackend()) {
            return app.billing2.ServerTimeSync.getInstance()
                .getServerTimeMs();
        }
        return TimeSyncManager.getInstance().elapsedSince();
    }    

    /**
     * The install referrer and time sync are started whichever backend is active, and then only
     * one connection stack is initialised.
     */
    public void init(android.app.Application app) {
        InstallReferrerTracker.getInstance().init(app);
        // the server session: its scheduler connects once the game is in the foreground
        TimeSyncManager.getInstance().init();
        if (useNewBackend()) {
            ConnectionManager.getInstance().init();
        } else {
            CacheEventHandler.getInstance().init();
            // Fully qualified because the imported ConnectionManager is
            // app.billing.request.ConnectionManager, which the new backend uses.
            ads.tracking.ConnectionManager.getInstance().init();
            ConnectionScheduler.getInstance().init();
        }
    }

    /** The country the server placed the app's address in, from its login reply; "" before it. */
    public String getIpCountryCode() {
        if (useNewBackend()) {
            return ConfigManager.getInstance().getIpCountryCode();
        }
        return RemoteConfigStore.getInstance().getIpCountryCode();
    }

    public boolean isBillingInitSuccess() {
        if (useNewBackend()) {
            return app.billing2.PurchaseManager.getInstance()
                .isBillingInitSuccess();
        }
        return BillingManager.getInstance().isBillingInitSuccess();
    } 
    
    /**
     * The new backend launches the purchase through the static BillingBridge rather than through a
     * PurchaseManager instance.
     */
    public void launchBillingFlow(String sku) {
        if (useNewBackend()) {
            BillingBridge.launchBillingFlow(sku);
        } else {
            BillingManager.getInstance().launchBillingFlow(sku);
        }
    }    

    public void refresh() {
        if (useNewBackend()) {
            DataSyncManager.getInstance().requestAll();
        } else {
            PurchaseManager.getInstance().requestList();
        }
    }

    public void flushEvents() {
        if (useNewBackend()) {
            ReportKinds.getInstance().flushEvents();
        } else {
            BillingState.getInstance().flushEvents();
        }
    }


    /* Launch step tracking */
    public void reportSocketStart() {
        // The elapsed time comes from AppRuntime, and logEvent keeps it only below two minutes.
        // Each launch-step method pairs a fixed event name with the first-launch flag.
        long elapsed = AppRuntime.getElapsedTime();
        logEvent(XorCodec.xorToString(new byte[]{}, ""), elapsed, isTrackingEnabled());
    }

    public void onLaunchStart() {
    }

    public void reportLoginStart() {
        long elapsed = AppRuntime.getElapsedTime();
        logEvent(XorCodec.xorToString(new byte[]{}, ""), elapsed, isTrackingEnabled());
    }

    /**
     * Registers the activity with whichever billing manager is active. onActivityPaused and
     * onActivityResumed later reach the same manager.
     */
    public void onActivityCreated(@androidx.annotation.NonNull android.app.Activity activity, @androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
        if (useNewBackend()) {
            app.billing2.PurchaseManager.getInstance()
                .registerListeners(activity);
        } else {
            BillingManager.getInstance().subscribeEvents(activity);
        }
    }

    public void onActivityDestroyed(@androidx.annotation.NonNull android.app.Activity activity) {
        if (useNewBackend()) {
            // Both branches call BillingBridge.onDestroy, so destroy handling is the same for
            // either backend.
            BillingBridge.onDestroy(activity);
        } else {
            BillingBridge.onDestroy(activity);
        }
    }

    /**
     * Both branches post ACTIVITY_PAUSED and pause analytics, attribution and mediation in the
     * same order. Only the final billing pause differs.
     */
    public void onActivityPaused(@androidx.annotation.NonNull android.app.Activity activity) {
        if (useNewBackend()) {
            EventBus eventBus = EventBus.getInstance();
            eventBus.post(EventType.ACTIVITY_PAUSED, null);
            AnalyticsAgent.onPause(activity);
            AttributionTracker.onPause();
            MaxMediation.onPause(activity);
            app.billing2.PurchaseManager.getInstance()
                .onPause(activity);
        } else {
            EventBus.getInstance().post(EventType.ACTIVITY_PAUSED, null);
            AnalyticsAgent.onPause(activity);
            AttributionTracker.onPause();
            MaxMediation.onPause(activity);
            BillingManager.getInstance().onPause(activity);
        }
    }

    /**
     * Unlike pause, the new backend also resumes BillingBridge. Each branch then tells its own
     * connection layer that the app is in the foreground, which is what lets the session scheduler
     * connect.
     */
    public void onActivityResumed(@androidx.annotation.NonNull android.app.Activity activity) {
        if (useNewBackend()) {
            EventBus bus2 = EventBus.getInstance();
            bus2.post(EventType.ACTIVITY_RESUMED, null);
            AnalyticsAgent.onResume(activity);
            AttributionTracker.onResume();
            BillingBridge.onResume(activity);
            MaxMediation.onResume(activity);
            app.billing2.PurchaseManager.getInstance()
                .onResume(activity);
            ConnectionManager.getInstance().onForeground();
        } else {
            EventBus.getInstance().post(EventType.ACTIVITY_RESUMED, null);
            AnalyticsAgent.onResume(activity);
            AttributionTracker.onResume();
            MaxMediation.onResume(activity);
            BillingManager.getInstance().onResume(activity);
            ConnectionScheduler.getInstance().onForeground();
        }
    }

    /**
     * Posts NETWORK_CHANGED with the network type read at call time. The two branches are
     * identical.
     */
    public void onNetworkChanged() {
        if (useNewBackend()) {
            EventBus eventBus = EventBus.getInstance();
            eventBus.post(EventType.NETWORK_CHANGED, AppVerifier.getActiveNetworkType(AppRuntime.getContext()));
        } else {
            EventBus.getInstance().post(EventType.NETWORK_CHANGED, AppVerifier.getActiveNetworkType(AppRuntime.getContext()));
        }
    }

    public void reportLaunchProgress() {
        long elapsed = AppRuntime.getElapsedTime();
        logEvent(XorCodec.xorToString(new byte[]{}, ""), elapsed, isTrackingEnabled());
    }

    /**
     * Puts paymentType under one key, and adds subscriptionId under a second key only when it is
     * neither null nor empty. For example, (7, "p", null) reports a one-entry map, while (7, "p",
     * "s") reports two entries. Both branches build the same map, and reportEvent makes the actual
     * backend choice.
     */
    public void pMaxCreate(int id, String paymentType, String subscriptionId) {
        if (useNewBackend()) {
            Map<String, String> map = new HashMap<>();
            map.put(XorCodec.xorToString(new byte[]{}, ""), paymentType);
            if (!TextUtils.isEmpty(subscriptionId)) {
                map.put(XorCodec.xorToString(new byte[]{}, ""), subscriptionId);
            }
            reportEvent(id, map);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(XorCodec.xorToString(new byte[]{}, ""), paymentType);
            if (!TextUtils.isEmpty(subscriptionId)) {
                map.put(XorCodec.xorToString(new byte[]{}, ""), subscriptionId);
            }
            reportEvent(id, map);
        }
    }

    public void reportLaunchStage() {
        long elapsed = AppRuntime.getElapsedTime();
        logEvent(XorCodec.xorToString(new byte[]{}, ""), elapsed, isTrackingEnabled());
    }

    public void reportLaunchMarkers() {
        // Passing -1 leaves the duration out of both payloads, since logEvent keeps only values
        // above 0 and below 120000.
        boolean isFirstLaunch = isTrackingEnabled();
        // Two untimed events sharing the same flag
        logEvent(XorCodec.xorToString(new byte[]{}, ""), -1, isFirstLaunch);
        logEvent(XorCodec.xorToString(new byte[]{}, ""), -1, isFirstLaunch);
    }

    public void reportLaunchAttempt() {
        // The count rises before logging and is not rolled back, because logEvent catches its own
        // errors.
        launchCount++;
        long elapsed = AppRuntime.getElapsedTime();
        logEvent(XorCodec.xorToString(new byte[]{}, ""), elapsed, isTrackingEnabled());
    }

    /**
     * getRatio, isFeatureOn and getRegion read from the same ConsentManager or NetOptManager that
     * is refreshed here.
     */
    public void refreshConsentState() {
        if (useNewBackend()) {
            ConsentManager.getInstance().reportConsent();
        } else {
            NetOptManager.getInstance().refreshState();
        }
    }

    /**
     * The int property and the value are forwarded unchanged to DataSyncManager.sendEmailEvent or
     * PurchaseManager.sendItemInfo, and neither branch checks value for null or empty.
     */
    public void setUserProperty(int property, String value) {
        if (useNewBackend()) {
            DataSyncManager.getInstance().sendEmailEvent(property, value);
        } else {
            PurchaseManager.getInstance().sendItemInfo(property, value);
        }
    }

    public void onLaunchEnd() {
    }
}
